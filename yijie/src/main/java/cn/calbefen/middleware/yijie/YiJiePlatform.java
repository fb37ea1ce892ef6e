/*
 * Adapts the Yijie SDK to the ThirdChannelApi interface: init wires the SDK's start-up and login
 * listeners and prepares a PayByYiJie, login and logout go straight to SFOnlineHelper, and pay
 * checks login, readiness, an in-flight payment and currency before delegating. Role events are
 * sent to the SDK as JSON through setData under the keys "createrole", "levelup" and
 * "enterServer", and the create and enter-server events also reach CalbefenPlatform with numeric
 * ids. Exit lets the SDK choose between its own exit screen and the game's. init must be called
 * first, since the other methods use the activity it stores.
 */
package cn.calbefen.middleware.yijie;

import android.app.Activity;
import android.widget.Toast;

import cn.calbefen.common.type.MoneyType;
import cn.calbefen.common.util.Logger;
import cn.calbefen.common.util.ResourceUtil;
import cn.calbefen.middleware.CalbefenPlatform;
import cn.calbefen.middleware.ThirdChannelApi;
import cn.calbefen.middleware.yijie.listener.InitListener;
import cn.calbefen.middleware.yijie.listener.LoginListener;
import cn.calbefen.middleware.yijie.util.LoginHelper;

import com.snowfish.cn.ganga.helper.SFOnlineExitListener;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;

import java.util.Map;

import org.json.JSONObject;

/**
 * 易接平台实现类
 */
public class YiJiePlatform implements ThirdChannelApi {
    private Activity mContext;
    private PayByYiJie payByYijie;
    /**
     * Created with this object and registered with the SDK in init.
     */
    private InitListener initListener = new InitListener();
    private LoginListener loginListener = new LoginListener();
    /**
     * pay asks this shared LoginHelper whether a user is logged in.
     */
    private LoginHelper helper = LoginHelper.instance();
    private CalbefenPlatform calbefenPlatform = CalbefenPlatform.getInstance();

    public void init(Activity ctx) {
        this.mContext = ctx;
        // Payment gets the same activity, so its toasts and dialog appear on the game screen.
        this.payByYijie = new PayByYiJie();
        this.payByYijie.init(ctx);
        SFOnlineHelper.onCreate(ctx, initListener);
        SFOnlineHelper.setLoginListener(ctx, loginListener);
    }

    /**
     * No splash is offered, and splash below does nothing.
     */
    public boolean hasSplash() {
        return false;
    }

    public void splash() {
    }

    public void login() {
        SFOnlineHelper.login(mContext, "Login");
    }

    public void logout() {
        SFOnlineHelper.logout(mContext, "LoginOut");
    }

    public void switchAccount() {
    }

    /**
     * No user center is offered, and userCenter below does nothing.
     */
    public boolean hasUserCenter() {
        return false;
    }

    public void userCenter() {
    }

    public void pay(String serverId, String serverName, String callbackInfo, Integer goodsCount,
            MoneyType moneyType, Integer exchangeRate, String goodsItemId, String roleId, String roleName,
            String roleGrade, String viplevel, String guildName, String balance, Map<String, String> otherParams) {
        // The checks run in a fixed order and a failing one only shows a toast and returns, so no
        // pay result reaches the platform for a rejected request; for example a logged-out user
        // sees payment_result_tip_08 and nothing else.
        if (!helper.isLogin()) {
            int resId = ResourceUtil.getStringId(mContext, "payment_result_tip_08");
            Toast.makeText(mContext, mContext.getString(resId), Toast.LENGTH_SHORT).show();
            return;
        }

        boolean isReady = false;
        // payByYijie is assigned only in init, so null here means init has not run yet.
        if (payByYijie != null) {
            isReady = true;
        }

        if (!isReady) {
            String msg = "paySdk can't not be inited...please wait";
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        // Allows one payment at a time: isPaying stays true from PayByYiJie.pay until its
        // doCallback.
        if (payByYijie.isPaying()) {
            String msg = "SDK is paying...please wait";
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            return;
        }

        // Only CNY passes; any other currency, and a null moneyType as well, shows
        // payment_result_tip_09.
        if (moneyType != MoneyType.CNY) {
            int resId = ResourceUtil.getStringId(mContext, "payment_result_tip_09");
            Toast.makeText(mContext, mContext.getString(resId), Toast.LENGTH_SHORT).show();
            return;
        }

        // All arguments are forwarded unchanged.
        this.payByYijie.pay(serverId, serverName, callbackInfo, goodsCount, moneyType, exchangeRate, goodsItemId,
                roleId, roleName, roleGrade, viplevel, guildName, balance, otherParams);
    }

    public void exit() {
        // The SDK picks one of the two callbacks below depending on whether the channel has its
        // own exit screen.
        SFOnlineHelper.exit(mContext, new SFOnlineExitListener() {
            @Override
            public void onNoExiterProvide() {
                // 渠道无退出界面，游戏自己退出界面
                calbefenPlatform.exitCallback("success", true);
            }

            @Override
            public void onSDKExit(boolean isExit) {
                // When the SDK screen returns false the activity stays open and nothing is
                // reported.
                if (isExit) {
                    // 渠道有退出界面,游戏直接退出
                    mContext.finish();
                }
            }
        });
    }

    @Override
    public void uploadGameData(String serverId, String serverName, String roleId, String roleName,
            String roleGrade, String guildName, String viplevel, String balance,
            Map<String, String> otherParams) {

        // No id is parsed here, so unlike createRole and loginGameServer any string values reach
        // the SDK.
        SFOnlineHelper.setRoleData(mContext, roleId, roleName, roleGrade, serverId, serverName);

        Logger.d("calbefen uploadGameData roleId=" + roleId + " roleName=" + roleName
                + " roleLevel=" + roleGrade + " serverId=" + serverId
                + " serverName=" + serverName);
    }

    @Override
    public void createRole(String roleId, String roleName, String roleGrade, String serverId,
            String serverName, String balance, String viplevel, String guildName,
            String rolePowerRankTime, String partyRankTime) {

        // Both ids are parsed first. A non-numeric serverId or roleId therefore skips both the SDK
        // report and calbefenPlatform.createRole, and only the error toast is shown.
        try {
            // serverId must fit an Integer here; for example 3000000000 fails, though
            // loginGameServer would accept it as a Long.
            Integer zoneId = Integer.parseInt(serverId);
            Long roleIdL = Long.parseLong(roleId);

            // The JSON carries the original strings, not the parsed numbers; rolePowerRankTime is
            // stored under roleCTime and partyRankTime under roleLevelMTime.
            JSONObject jo = new JSONObject();
            jo.put("roleId", roleId);
            jo.put("roleName", roleName);
            jo.put("roleLevel", roleGrade);
            jo.put("zoneId", serverId);
            jo.put("zoneName", serverName);
            jo.put("balance", balance);
            jo.put("vip", viplevel);
            jo.put("partyName", guildName);
            jo.put("roleCTime", rolePowerRankTime);
            jo.put("roleLevelMTime", partyRankTime);

            // The SDK report comes before the platform call, so an exception from setData also
            // skips calbefenPlatform.createRole.
            SFOnlineHelper.setData(mContext, "createrole", jo.toString());

            calbefenPlatform.createRole(roleIdL, roleName, zoneId);

            Logger.d("calbefen createRole roleId=" + roleId + " roleName=" + roleName
                    + " roleLevel=" + roleGrade + " zoneId=" + serverId
                    + " zoneName=" + serverName);

        } catch (Exception ex) {
            // Any exception (id parsing, JSON or SDK) ends in this toast; nothing is rethrown or
            // logged.
            int resId = ResourceUtil.getStringId(mContext, "enter_server_error");
            Toast.makeText(mContext, mContext.getString(resId), Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    public void levelUpRole(String roleId, String roleName, String roleGrade, String serverId,
            String serverName, String balance, String viplevel, String guildName,
            String rolePowerRankTime, String partyRankTime) {

        // No ids are parsed, so only JSON building or the SDK call can reach the catch, and the
        // platform is not told about level-ups.
        try {
            JSONObject jo = new JSONObject();
            jo.put("roleId", roleId);
            jo.put("roleName", roleName);
            jo.put("roleLevel", roleGrade);
            jo.put("zoneId", serverId);
            jo.put("zoneName", serverName);
            jo.put("balance", balance);
            jo.put("vip", viplevel);
            jo.put("partyName", guildName);
            jo.put("roleCTime", rolePowerRankTime);
            jo.put("roleLevelMTime", partyRankTime);

            // Same field layout as createRole, under the key "levelup".
            SFOnlineHelper.setData(mContext, "levelup", jo.toString());

            Logger.d("calbefen levelUpRole roleId=" + roleId + " roleName=" + roleName
                    + " roleLevel=" + roleGrade + " zoneId=" + serverId
                    + " zoneName=" + serverName);

        } catch (Exception ex) {
            // Uses the same enter_server_error message as the create-role and enter-server paths.
            int resId = ResourceUtil.getStringId(mContext, "enter_server_error");
            Toast.makeText(mContext, mContext.getString(resId), Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    public void loginGameServer(String roleId, String roleName, String roleGrade, String serverId,
            String serverName, String balance, String viplevel, String guildName,
            String rolePowerRankTime, String partyRankTime) {

        try {
            // A non-numeric serverId jumps to the catch before the SDK report and the platform
            // login are made.
            Long zoneId = Long.parseLong(serverId);

            JSONObject jo = new JSONObject();
            jo.put("roleId", roleId);
            jo.put("roleName", roleName);
            jo.put("roleLevel", roleGrade);
            jo.put("zoneId", serverId);
            jo.put("zoneName", serverName);
            jo.put("balance", balance);
            jo.put("vip", viplevel);
            jo.put("partyName", guildName);
            jo.put("roleCTime", rolePowerRankTime);
            jo.put("roleLevelMTime", partyRankTime);

            // The SDK hears about the server entry before the platform does, so an exception here
            // skips calbefenPlatform.loginGameServer.
            SFOnlineHelper.setData(mContext, "enterServer", jo.toString());

            calbefenPlatform.loginGameServer(zoneId);

            Logger.d("calbefen loginGameServer roleId=" + roleId + " roleName=" + roleName
                    + " roleLevel=" + roleGrade + " zoneId=" + serverId
                    + " zoneName=" + serverName);

        } catch (Exception ex) {
            // Same toast as the other role events; the method returns without any report.
            int resId = ResourceUtil.getStringId(mContext, "enter_server_error");
            Toast.makeText(mContext, mContext.getString(resId), Toast.LENGTH_SHORT).show();
            return;
        }

    }

}
