/*
 * Runs one Yijie SDK payment: a platform order is created on the server, its id is packed into the
 * SDK callback argument, SFOnlineHelper.charge is started, and the outcome is sent to
 * CalbefenPlatform.payCallback. init must run before pay, because it sets the activity, loading
 * dialog and API service that the later steps use. The isPaying flag is raised in pay and cleared
 * in doCallback, so the platform class can refuse a second payment while one is in flight. Each
 * ending (bad serverId, failed or non-success order request, SDK success or SDK failure) goes
 * through doCallback, which also shows the message as a toast.
 */
package cn.calbefen.middleware.yijie;

import android.app.Activity;
import android.widget.Toast;

import cn.calbefen.common.JoyCallbackException;
import cn.calbefen.common.JoyCallbackHandler;
import cn.calbefen.common.model.OtherOrderTO;
import cn.calbefen.common.model.PayChannelType;
import cn.calbefen.common.model.ResponseTO;
import cn.calbefen.common.service.OpenApiService;
import cn.calbefen.common.type.MoneyType;
import cn.calbefen.common.util.ClientUtil;
import cn.calbefen.common.util.LoadingDialog;
import cn.calbefen.common.util.Logger;
import cn.calbefen.common.util.ResourceUtil;
import cn.calbefen.middleware.IPay;
import cn.calbefen.middleware.CalbefenPlatform;
import cn.calbefen.middleware.model.PayResult;

import com.fasterxml.jackson.core.type.TypeReference;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlinePayResultListener;

import java.util.Map;

/**
 * 易接支付实现类
 */
public class PayByYiJie implements IPay {
    /**
     * Raised by pay and cleared by doCallback; while it is true, YiJiePlatform.pay turns new
     * payment requests away.
     */
    private boolean isPaying = false;
    private Activity mContext;
    private OpenApiService apiService;
    /**
     * Holds the order most recently returned by the server; the SDK listener reads its order id
     * when the charge finishes.
     */
    private OtherOrderTO serverOrder;
    private PayChannelType payChannel = PayChannelType.YIJIE;
    private CalbefenPlatform calbefenPlatform = CalbefenPlatform.getInstance();
    private LoadingDialog loadingDialog;
    /**
     * Static, so the pay domain is read once when the class loads and joined with the fixed notify
     * path; this URL is handed to the SDK charge.
     */
    private static final String notifyUrl = ClientUtil.getPayDomain() + "/yunpay/common/yijie/notify.html";

    public void init(Activity ctx) {
        this.mContext = ctx;
        this.loadingDialog = new LoadingDialog(ctx);
        apiService = OpenApiService.getInstance(ctx);
    }

    public void pay(String serverId, String serverName, String callbackInfo, Integer goodsCount,
            MoneyType moneyType, Integer exchangeRate, String goodsItemId, String roleId, String roleName,
            String roleGrade, String viplevel, String guildName, String balance, Map<String, String> otherParams) {
        // Raised before the network call so a second request during order creation is refused;
        // every failure path below clears it again through doCallback.
        isPaying = true;
        // 1:获取支付信息
        createOrder(serverId, callbackInfo, goodsCount, goodsItemId);

    }

    /**
     * Only serverId, callbackInfo, goodsCount and the Yijie channel go into the server order.
     */
    private void createOrder(String serverId, String callbackInfo, Integer goodsCount, String goodsItemId) {
        final OtherOrderTO order = new OtherOrderTO();
        // serverId must parse as a long, or the payment ends as failed before the dialog is shown.
        try {
            order.setGameServerId(Long.parseLong(serverId));
        } catch (NumberFormatException e) {
            doCallback(null, e.getMessage(), false);
            return;
        }
        order.setExtInfo(callbackInfo);
        // goodsCount becomes the order amount and is passed unchanged to the SDK charge later.
        order.setAmount(goodsCount);
        order.setPayChannel(payChannel);

        // The dialog shown here is closed first in both onSuccess and onFailure, before any result
        // is reported.
        loadingDialog.showLoadingDialog();
        this.apiService.createOtherOrder(order, new JoyCallbackHandler() {
            @Override
            public void onSuccess(String rspContent, int statusCode) {
                loadingDialog.closeLodingDialog();
                ResponseTO<OtherOrderTO> resp = ClientUtil.getResponseTO(rspContent,
                        new TypeReference<ResponseTO<OtherOrderTO>>() {
                        });
                if (resp != null) {
                    if (resp.isSuccess()) {
                        serverOrder = resp.getBusinessResult();
                        // The SDK callback argument joins config cpId, game sequence number and
                        // server order id with "@"; for example cpId 10, sequence 3 and order A1
                        // give "10@3@A1".
                        String cbiArgs = new StringBuilder().append(calbefenPlatform.getConfigData().getCpId())
                                .append("@").append(calbefenPlatform.getConfigData().getGameSeqNum()).append("@")
                                .append(serverOrder.getOrderId()).toString();
                        // goodsItemId, goodsCount and a fixed 1 go to the charge together with the
                        // notify URL; the listener below ends the payment.
                        SFOnlineHelper.charge(mContext, goodsItemId, goodsCount, 1, cbiArgs, notifyUrl,
                                new SFOnlinePayResultListener() {
                                    @Override
                                    public void onSuccess(String remain) {
                                        Logger.d("yijie Pay onSuccess remain=" + remain);
                                        doCallback(serverOrder.getOrderId(), remain, true);
                                    }

                                    @Override
                                    public void onFailed(String remain) {
                                        Logger.d("yijie Pay onFailed remain=" + remain);
                                        // The failure is reported to the game first, then sent to
                                        // the server's order error call, with the order id used
                                        // both as platform order id and as transaction id.
                                        doCallback(serverOrder.getOrderId(), remain, false);
                                        error(serverOrder.getOrderId(), serverOrder.getOrderId(), remain);
                                    }

                                    @Override
                                    public void onOderNo(String orderNo) {
                                        Logger.d("yijie Pay onOderNo orderNo=" + orderNo);
                                    }
                                });
                    } else {
                        // A non-success response and an unreadable one are reported the same way,
                        // with no order id.
                        // 获取订单失败
                        int tipId = ResourceUtil.getStringId(mContext, "payment_result_tip_02");
                        String rspMsg = mContext.getResources().getString(tipId);
                        doCallback(null, rspMsg, false);
                    }
                } else {
                    // 获取订单失败
                    int tipId = ResourceUtil.getStringId(mContext, "payment_result_tip_02");
                    String rspMsg = mContext.getResources().getString(tipId);
                    doCallback(null, rspMsg, false);
                }
            }

            @Override
            public void onFailure(JoyCallbackException exp) {
                loadingDialog.closeLodingDialog();
                // A failed order request ends the payment with the exception message and no order
                // id.
                doCallback(null, exp.getMessage(), false);
            }
        });
    }

    /**
     * Shared exit point for every outcome: the message is toasted, wrapped with the order id in a
     * PayResult for the platform, and isPaying is cleared last; orderId is null whenever no server
     * order exists yet.
     */
    public void doCallback(String orderId, String msg, boolean isSuccess) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        PayResult pr = new PayResult();
        pr.setMsg(msg);
        pr.setOrderId(orderId);
        calbefenPlatform.payCallback(pr, isSuccess);
        isPaying = false;
    }

    public boolean isPaying() {
        return isPaying;
    }

    /**
     * Passes a null handler, so the server's reply to the error report is not acted on.
     */
    private void error(String calbefenOrderId, String transactionId, String msg) {
        this.apiService.orderErrorMsg(calbefenOrderId, transactionId, msg, null);
    }
}
