/*
 * A fresh account follows three accounts looked up by phone, then reads its follows in pages of 2.
 * The pages are zero-based and newest first: page 0 holds the last two followed, page 1 the first,
 * and the total is 3. Unfollowing the newest moves the middle one to the front and drops the total
 * to 2.
 */
package cn.evmerix.data.data.provider.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.evmerix.data.data.bean.host.HostFollowBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.provider.Await;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.xiaoliao.host.AppTest;

import org.junit.Test;

/** Following hosts and the paged list of follows, for a fresh account. */
public class HostRepositoryTest extends AppTest {

    /**
     * Needs accounts with these phones to exist on the server already. A missing one leaves data
     * null and fails here.
     */
    private int userIdOf(String phone) {
        Await.One<UserBean> user = new Await.One<>();
        new UserRepository().getSimpleUserByPhone(phone, user);
        return Await.on(driver, user).data.id;
    }

    private Await.Page<HostFollowBean> focusPage(HostRepository hosts, int page, int size) {
        Await.Page<HostFollowBean> got = new Await.Page<>();
        hosts.getFocus(page, size, got);
        return Await.on(driver, got);
    }

    @Test
    public void followedHostsListNewestFirstInZeroBasedPagesAndUnfollowRemoves() {
        Await.freshUser(driver, server);
        HostRepository hosts = new HostRepository();
        // A fresh account starts with no follows.
        assertEquals(0, focusPage(hosts, 0, 2).data.getTotal());
        int[] ids = {userIdOf("13900000001"), userIdOf("13900000002"), userIdOf("13900000003")};
        for (int id : ids) {
            Await.One<HostFollowBean> follow = new Await.One<>();
            hosts.addFollow(id, follow);
            assertNull(Await.on(driver, follow).error);
            // Spaces the follows apart in time, as the order checked below is newest first.
            driver.waitMs(5);
        }

        Await.Page<HostFollowBean> first = focusPage(hosts, 0, 2);
        assertEquals(3, first.data.getTotal());
        assertEquals(2, first.data.getList().size());
        // ids[2] was followed last, so it comes first.
        assertEquals(ids[2], first.data.getList().get(0).hostId);
        assertEquals(ids[1], first.data.getList().get(1).hostId);
        Await.Page<HostFollowBean> last = focusPage(hosts, 1, 2);
        assertEquals(1, last.data.getList().size());
        assertEquals(ids[0], last.data.getList().get(0).hostId);
        // Each follow carries its host's user data; mobile shows the right account was joined.
        assertEquals("13900000001", last.data.getList().get(0).host.mobile);

        Await.One<HostFollowBean> unfollow = new Await.One<>();
        hosts.deleteFollow(ids[2], unfollow);
        Await.on(driver, unfollow);
        assertEquals(ids[1], focusPage(hosts, 0, 2).data.getList().get(0).hostId);
        assertEquals(2, focusPage(hosts, 0, 2).data.getTotal());
    }
}
