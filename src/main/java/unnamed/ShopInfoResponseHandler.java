/*
 * HTTP response handler that runs the base success step first, then parses the body as a
 * ShopModel. It copies the shop's head image URL into the stored user and saves the whole shop.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.renlarel.shop.activity.HomeFragmentHost;
import com.renlarel.shop.ahibernate.model.ShopModel;

import org.apache.http.Header;
import org.json.JSONException;

public class ShopInfoResponseHandler extends BaseResponseHandler
{
	final HomeFragmentHost host;
	
	public ShopInfoResponseHandler(HomeFragmentHost paramHomeFragmentHost, Context paramContext, boolean paramBoolean)
	{
		super(paramContext, paramBoolean);
		host = paramHomeFragmentHost;
	}

	public void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString)
	{
		super.onSuccess(paramInt, paramArrayOfHeader, paramString);
		try
		{
			ShopModel localShopModel = new ShopModel().parseJSON(paramString);
			// A null parse result skips both saves.
			if (localShopModel != null)
			{
				// 保存头像
				UserStorage.updateShopPic(host, localShopModel.getShopHeadImgUrl());
				ShopStorage.saveShop(host, localShopModel);
			}
		}
		catch (JSONException e)
		{
			// A malformed body is only logged, and the stored user and shop stay unchanged.
			e.printStackTrace();
			Log.i("@@@", "e " + e.getMessage());
		}
	}
}
