/*
 * Fetches and submits account, integral and withdrawal data over the AccountApi singleton. Each
 * method follows the same three steps: it builds a Retrofit Call, registers it with addApiCall
 * from BaseRepository, then enqueues it. The response arrives asynchronously through an
 * ApiCallBack or ApiListCallBack that wraps the caller's callback. The account, flow and integral
 * methods read the user id from AccountRepository.getUser() at call time, while withdrawRecordList
 * builds a parameter map instead.
 */
package cn.evmerix.data.data.provider.account;

import cn.evmerix.data.data.RetrofitParam;
import cn.evmerix.data.data.bean.EmptyBean;
import cn.evmerix.data.data.bean.accountInfo.AccountBean;
import cn.evmerix.data.data.bean.accountInfo.AccountFlowsBean;
import cn.evmerix.data.data.bean.accountInfo.IntergalBean;
import cn.evmerix.data.data.bean.accountInfo.IntergalFlowsBean;
import cn.evmerix.data.data.bean.accountInfo.WithdrawBankBean;
import cn.evmerix.data.data.bean.accountInfo.WithdrawChannelBean;
import cn.evmerix.data.data.bean.accountInfo.WithdrawConfigBean;
import cn.evmerix.data.data.bean.accountInfo.postBean.WithdrawApplyPostBean;
import cn.evmerix.data.data.bean.user.WithdrawBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.api.AccountApi;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import java.util.Map;

import retrofit2.Call;

public class MemberRepository extends BaseRepository {

    /**
     * Reads getUser().id directly, so a null user throws NullPointerException here, before any
     * request is built or enqueued.
     */
    public void getAccountInfo(DataCallBack<AccountBean> callBack) {
        Call<ApiResponseBean<AccountBean>> accountInfo = AccountApi.getInstance().getAccountInfo(AccountRepository
                .getUser()
                .id);
        addApiCall(accountInfo);
        // enqueue returns at once; callBack is invoked later through ApiCallBack, not on this call
        // stack.
        accountInfo.enqueue(new ApiCallBack<>(callBack));
    }

    /**
     * page and size are forwarded unchanged, with no range check here.
     */
    public void getAccountFlowsInfo(int page, int size, DataListCallBack<AccountFlowsBean> callBack) {
        Call<ApiResponseListBean<AccountFlowsBean>> accountFlowsInfo = AccountApi.getInstance().getAccountFlowsInfo
                (page, size, AccountRepository.getUser().id);
        addApiCall(accountFlowsInfo);
        accountFlowsInfo.enqueue(new ApiListCallBack<>(callBack));
    }

    /**
     * Uses the same endpoint as getAccountFlowsInfo, but through the overload that takes the extra
     * "Recharge" string, so results still come back as AccountFlowsBean pages.
     */
    public void rechargeInfoList(int page, int size, DataListCallBack<AccountFlowsBean> callBack) {
        Call<ApiResponseListBean<AccountFlowsBean>> accountFlowsInfo = AccountApi.getInstance().getAccountFlowsInfo
                (page, size, AccountRepository.getUser().id, "Recharge");
        addApiCall(accountFlowsInfo);
        accountFlowsInfo.enqueue(new ApiListCallBack<>(callBack));
    }

    /**
     * Delivers a list through ApiListCallBack even though no page or size is sent.
     */
    public void getIntergal(DataListCallBack<IntergalBean> callBack) {
        Call<ApiResponseListBean<IntergalBean>> integral = AccountApi.getInstance().getIntegral(AccountRepository
                .getUser().id);
        addApiCall(integral);
        integral.enqueue(new ApiListCallBack<>(callBack));
    }

    public void getIntergalFlows(int page, int size, DataListCallBack<IntergalFlowsBean> callBack) {
        Call<ApiResponseListBean<IntergalFlowsBean>> integralFlows = AccountApi.getInstance().getIntegralFlows
                (page, size, AccountRepository.getUser().id);
        addApiCall(integralFlows);
        integralFlows.enqueue(new ApiListCallBack<>(callBack));
    }

    /**
     * Takes no paging from the caller; the arguments 0 and 1 are fixed in the call.
     */
    public void getWithdrawConfigs(DataListCallBack<WithdrawConfigBean> callBack) {
        Call<ApiResponseListBean<WithdrawConfigBean>> withdrawConfigs = AccountApi.getInstance().getWithdrawConfigs(0,
                1);
        addApiCall(withdrawConfigs);
        withdrawConfigs.enqueue(new ApiListCallBack<>(callBack));
    }

    /**
     * The constant true is passed ahead of page and size, and getWithdrawBanks uses the same
     * argument pattern.
     */
    public void getWithdrawChannels(int page, int size, DataListCallBack<WithdrawChannelBean> callBack) {
        Call<ApiResponseListBean<WithdrawChannelBean>> withdrawChannels = AccountApi.getInstance()
                .getWithdrawChannels
                        (true,
                                page, size);
        addApiCall(withdrawChannels);
        withdrawChannels.enqueue(new ApiListCallBack<>(callBack));
    }

    public void getWithdrawBanks(int page, int size, DataListCallBack<WithdrawBankBean> callBack) {
        Call<ApiResponseListBean<WithdrawBankBean>> withdrawBanks = AccountApi.getInstance().getWithdrawBanks(true,
                page, size);
        addApiCall(withdrawBanks);
        withdrawBanks.enqueue(new ApiListCallBack<>(callBack));
    }

    /**
     * The post bean is sent exactly as given, with no field filled in here, and success yields an
     * EmptyBean.
     */
    public void withdraw(WithdrawApplyPostBean withdrawApplyBean, DataCallBack<EmptyBean> callBack) {
        Call<ApiResponseBean<EmptyBean>> withdrawApply = AccountApi.getInstance().withdrawApply(withdrawApplyBean);
        addApiCall(withdrawApply);
        withdrawApply.enqueue(new ApiCallBack<>(callBack));
    }

    /**
     * Here the user id is added through RetrofitParam.addUserId rather than read from
     * AccountRepository.
     */
    public void withdrawRecordList(int page, int size, DataListCallBack<WithdrawBean> callBack) {
        // The builder gathers page, size and user id into one String map, which is passed whole to
        // AccountApi.withdrawRecordList.
        Map<String, String> map = new RetrofitParam()
                .newBuilder()
                .addPage(page)
                .addSize(size)
                .addUserId()
                .build();
        Call<ApiResponseListBean<WithdrawBean>> withdrawRecordList = AccountApi.getInstance().withdrawRecordList(map);
        addApiCall(withdrawRecordList);
        withdrawRecordList.enqueue(new ApiListCallBack<>(callBack));
    }
}
