/*
 * Completes shop creation for AddShopInfoActivity. On success it saves a logged-in UserModel built
 * from the stored phone, the member id given to the constructor and the new shopId. It then
 * broadcasts actions that close the register and login screens and opens HomeFragmentHost. A false
 * success flag only toasts a failure.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.renlarel.shop.activity.AddShopInfoActivity;
import com.renlarel.shop.activity.HomeFragmentHost;
import com.renlarel.shop.ahibernate.model.UserModel;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 添加店铺 的回调
 */
public class ShopCreateHandler extends BaseResponseHandler {

    final AddShopInfoActivity activity;
    final String memberId;

    public ShopCreateHandler(AddShopInfoActivity activity, Context context, boolean showProgress, String memberId) {
        super(context, showProgress);
        this.activity = activity;
        this.memberId = memberId;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(responseString);
            if (jsonObject.getBoolean("success")) {
                // data is read as text and parsed again. Android's org.json coerces a nested
                // object to its JSON text here, so a nested object and a JSON-encoded string yield
                // the same shopId.
                String data = jsonObject.getString("data");
                JSONObject dataJObject = new JSONObject(data);
                String shopId = dataJObject.getString("shopId");

                // The model is saved before any screen change, so the stored login already exists
                // when the home screen starts.
                UserModel userModel = new UserModel();
                userModel.setUserPhone(AddShopInfoActivity.getStoredPhone(activity));
                userModel.setMemberId(memberId);
                userModel.setShopId(shopId);
                userModel.setIsLogin(true);

                //存入本地
                UserStorage.saveUser(activity.context, userModel);
                //关闭登录页面，注册页面
                Intent registerCloseIntent = new Intent("close.register.activity");
                activity.sendBroadcast(registerCloseIntent);

                Intent loginCloseIntent = new Intent("close.login.activity");
                activity.sendBroadcast(loginCloseIntent);

                Intent openFragmentIntent = new Intent(activity.context, HomeFragmentHost.class);
                openFragmentIntent.putExtra("shopinfo", "attestation");
                activity.startActivity(openFragmentIntent);
                // Finishing last removes the shop form from the back stack once the home screen
                // has been started.
                activity.finish();

            } else {
                ToastUtil.show(activity.context, "添加店铺失败");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
