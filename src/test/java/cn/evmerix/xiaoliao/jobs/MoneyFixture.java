package cn.evmerix.xiaoliao.jobs;

import cn.evmerix.data.data.bean.distribution.DistributionUserBean;
import cn.evmerix.data.data.bean.live.LiveBean;
import cn.evmerix.data.data.provider.distribution.DistributionRepository;
import cn.evmerix.data.data.provider.live.LiveRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.server.Server;
import cn.evmerix.xiaoliao.host.AppDriver;

/**
 * The money tests' set-up: the shared one, invite codes and billed calls; logout() leaves the app
 * at its login choice.
 */
final class MoneyFixture extends Fixture {

    MoneyFixture(AppDriver driver, Server server) {
        super(driver, server);
    }

    String inviteCode(int userId) {
        return this.<DistributionUserBean>call(cb -> new DistributionRepository().distributionUser(userId, cb)).getInviteCode();
    }

    /** A video call of the current account with the host, billed for the given number of ticks. */
    void videoCall(int hostId, int ticks) {
        LiveRepository live = new LiveRepository();
        this.<LiveBean>call(cb -> live.startLive(hostId, cb));
        for (int i = 0; i < ticks; i++) {
            this.<LiveBean>call(cb -> live.deduct(hostId, cb));
        }
        this.<LiveBean>call(cb -> live.endLive(AccountRepository.getUser().id, hostId, cb));
    }

    void logout() {
        AccountRepository.clearUseData();
    }
}
