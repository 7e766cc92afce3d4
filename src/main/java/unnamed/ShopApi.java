/*
 * Wraps each backend call the shop app makes in one static method that fills a RequestParams map
 * and starts an asynchronous GET or POST on a new AsyncHttpClient. Every method takes a
 * BaseResponseHandler first and returns at once. The reply reaches the caller only through that
 * handler's callbacks, so any order between calls (send a code, then validate it) must be kept by
 * the caller waiting on each handler. The only shared state is four base URLs read from AppContext
 * when the class loads, and each endpoint path is appended to one of them. Login, registration,
 * the register SMS and device recording pack their fields into one Base64 "key" parameter instead
 * of sending separate keys.
 */
package unnamed;

import com.renlarel.shop.app.AppContext;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayInputStream;

import org.kobjects.base64.Base64;

/**
 * Api相关
 */

public class ShopApi {

    /**
     * These base URLs are static finals, so they are read from AppContext once, during class
     * initialisation. AppContext must already return usable hosts before any method here is first
     * touched, and later changes to the hosts are not seen. Paths are joined by plain string
     * concatenation, and nearly all of them have no leading slash, so each base is expected to end
     * with its own separator.
     */
    private static final String apiBaseUrl = AppContext.getHostIp();
    /**
     * Used only by addProductCode, batchPutOnShelves, deleteProductCode and reauditProductCode.
     * Other product-code lookups such as hasBarCode go to apiBaseUrl instead.
     */
    private static final String productBaseUrl = AppContext.getHostNewIp();
    /**
     * Used only by getShortUrl, getItemList and getAllPromoTypes.
     */
    private static final String promoBaseUrl = AppContext.getHostInvitationIp();
    /**
     * Used only by parseAddress.
     */
    private static final String expressBaseUrl = AppContext.getHostExpressIp();

    /**
     * Paged list of inquiries for one shop. pageNo and pageSize are ints that RequestParams turns
     * into decimal text. This method does not fix whether the first page is 0 or 1; that follows
     * the server. Each method builds its own client, so nothing configured on one client, such as
     * timeouts or headers, carries over to another request.
     */
    public static void queryInquiriesByShop(BaseResponseHandler handler, String shopId, int pageNo, int pageSize) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // For get, the library appends the params to the URL as a query string. The outcome is
        // delivered later to handler, not returned here.
        client.get(apiBaseUrl + "inquiryInfo/queryInquiryInfoByShopId", params, handler);
    }

    /**
     * Same two keys as getQuotedInquiryDetail but a different controller path. The caller picks
     * one by whether the shop has already quoted the inquiry.
     */
    public static void getUnquotedInquiryDetail(BaseResponseHandler handler, String inquiryId, String shopId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("inquiryId", inquiryId);
        params.put("shopId", shopId);
        client.get(apiBaseUrl + "inquiryInfo/queryUnQuotedInquiryDetail", params, handler);
    }

    public static void getQuotedInquiryDetail(BaseResponseHandler handler, String inquiryId, String shopId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("inquiryId", inquiryId);
        params.put("shopId", shopId);
        client.get(apiBaseUrl + "quote/queryQuotedInquiryDetail", params, handler);
    }

    /**
     * productItemInfo is sent under the key jsonProductItemInfo, so the caller passes an already
     * serialised JSON string. Because this is a GET, that JSON, the price and the free-text
     * message all travel URL-encoded in the query string.
     */
    public static void submitQuote(BaseResponseHandler handler, String shopId, String inquiryId, String productItemInfo, String quotePrice, String message) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        params.put("inquiryId", inquiryId);
        params.put("jsonProductItemInfo", productItemInfo);
        params.put("quotePrice", quotePrice);
        params.put("message", message);
        client.get(apiBaseUrl + "quote/quotePrice", params, handler);
    }

    /**
     * Shares its endpoint with getProductInfoByMember. This variant identifies the caller by
     * shopId and the other by memberId.
     */
    public static void getProductInfo(BaseResponseHandler handler, String productId, String shopId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("productId", productId);
        params.put("shopId", shopId);
        client.get(apiBaseUrl + "shopProductInfo/queryProductInfo", params, handler);
    }

    public static void getInquiryStatus(BaseResponseHandler handler, String inquiryId, String shopId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("inquiryId", inquiryId);
        params.put("shopId", shopId);
        client.get(apiBaseUrl + "inquiryInfo/getInquiryStatus", params, handler);
    }

    /**
     * Paging works the same way as in queryInquiriesByShop, using the keys pageNo and pageSize.
     */
    public static void getBroadcastList(BaseResponseHandler handler, String shopId, int pageNo, int pageSize) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        client.get(apiBaseUrl + "broadcastController/queryBroadcastInfo", params, handler);
    }

    /**
     * flag is passed through as a string unchanged. Its allowed values are defined by the server.
     */
    public static void getBroadcastDetail(BaseResponseHandler handler, String broadcastId, String shopId, String flag) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("broadcastId", broadcastId);
        params.put("shopId", shopId);
        params.put("flag", flag);
        client.get(apiBaseUrl + "broadcastController/queryBroadcastDetailInfo", params, handler);
    }

    public static void getBroadcastRightStatus(BaseResponseHandler handler, String broadcastId, String shopId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("broadcastId", broadcastId);
        params.put("shopId", shopId);
        client.get(apiBaseUrl + "broadcastController/queryIsRightStatus", params, handler);
    }

    /**
     * goodsIds is one string that the caller has already joined. The prices, fee and time limit
     * are strings too, so their formatting is exactly what the caller supplies. The key createrId
     * must stay spelled as written to match the server.
     */
    public static void submitBroadcastQuote(BaseResponseHandler handler, String shopId, String broadcastId, String goodsIds, String favorablePrice, String deliveryFee, String timeLimit, String message, String createrId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        params.put("broadcastId", broadcastId);
        params.put("goodsIds", goodsIds);
        params.put("favorablePrice", favorablePrice);
        params.put("deliveryFee", deliveryFee);
        params.put("timeLimit", timeLimit);
        params.put("message", message);
        params.put("createrId", createrId);
        client.get(apiBaseUrl + "broadcastController/quotePrice", params, handler);
    }

    /**
     * Unlike most calls, the ids here are longs. RequestParams renders them as decimal text, so
     * shopId 42L goes out as "42", the same text a String id would give.
     */
    public static void getBroadcastCostPrice(BaseResponseHandler handler, long shopId, long broadcastId, String goodsIds) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        params.put("broadcastId", broadcastId);
        params.put("goodsIds", goodsIds);
        client.get(apiBaseUrl + "broadcastController/getCostPrice", params, handler);
    }

    /**
     * Takes tradeId as a String, while getTradeDetail, refuseTrade, addSendPerson and
     * submitReceivables take a long. On the wire both become the same decimal text.
     */
    public static void getTradeStatus(BaseResponseHandler handler, String tradeId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("tradeId", tradeId);
        client.get(apiBaseUrl + "tradeInfoController/queryTradeStatus", params, handler);
    }

    public static void getTradeDetail(BaseResponseHandler handler, long tradeId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("tradeId", tradeId);
        client.get(apiBaseUrl + "tradeInfoController/getTradeDetail", params, handler);
    }

    /**
     * The key is tradStatus, spelled as written. This list pages with currentPage rather than
     * pageNo, so callers must not mix up the two schemes.
     */
    public static void getSellTradeList(BaseResponseHandler handler, String shopId, int tradStatus, int currentPage, int pageSize) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        params.put("tradStatus", tradStatus);
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        client.get(apiBaseUrl + "tradeInfoController/getSellTradeList", params, handler);
    }

    /**
     * Only the trade id is sent; no shop id or reason goes with it.
     */
    public static void refuseTrade(BaseResponseHandler handler, long tradeId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("tradeId", tradeId);
        client.get(apiBaseUrl + "tradeInfoController/refuseTrade", params, handler);
    }

    /**
     * Many trades are deleted in one request through a single tradeIds string. The deleteTrade
     * method below removes one trade on a different path and adds source=shop.
     */
    public static void deleteTrades(BaseResponseHandler handler, String tradeIds) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("tradeIds", tradeIds);
        client.get(apiBaseUrl + "tradeInfoController/batchLogicDelete", params, handler);
    }

    /**
     * Assigns a delivery member to a trade and passes along the seller's note as sellerMessage.
     */
    public static void addSendPerson(BaseResponseHandler handler, long tradeId, String memberId, String sellerMessage) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("tradeId", tradeId);
        params.put("memberId", memberId);
        params.put("sellerMessage", sellerMessage);
        client.get(apiBaseUrl + "tradeInfoController/addSendPerson", params, handler);
    }

    /**
     * paymentAmount stays a String so the decimal text reaches the server exactly as entered.
     * paymentType is an int code chosen by the caller.
     */
    public static void submitReceivables(BaseResponseHandler handler, long tradeId, long shopId, String paymentAmount, int paymentType) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("tradeId", tradeId);
        params.put("shopId", shopId);
        params.put("paymentAmount", paymentAmount);
        params.put("paymentType", paymentType);
        client.get(apiBaseUrl + "tradeInfoController/receivables", params, handler);
    }

    /**
     * gradeFlag is passed through as-is and selects which level of the category tree comes back.
     */
    public static void getItemCategories(BaseResponseHandler handler, String gradeFlag) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("gradeFlag", gradeFlag);
        client.get(apiBaseUrl + "itemCatController/queryItemCats", params, handler);
    }

    public static void getGoodsInfoByItemId(BaseResponseHandler handler, String itemId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("itemId", itemId);
        client.get(apiBaseUrl + "shopGoodsInfo/querygoodsInfoByItemId", params, handler);
    }

    /**
     * The only call on the express host. Note the order here is lat then lng, while the shop and
     * distribution-member calls take longitude before latitude.
     */
    public static void parseAddress(BaseResponseHandler handler, String lat, String lng) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("lat", lat);
        params.put("lng", lng);
        client.get(expressBaseUrl + "expParGateway/parseAddrNew", params, handler);
    }

    /**
     * Posts the credentials as one double-Base64 key.
     */
    public static void login(BaseResponseHandler handler, String mobile, String password) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        // The password is encoded first, then embedded in "mobile:<m>|pwd:<b64>", and the whole
        // string is encoded again, so the server must decode twice. Example: password "ab" gives
        // "YWI=". Mobile "123" then gives "mobile:123|pwd:YWI=", and that whole text is encoded
        // once more. getBytes uses the platform default charset. A null password throws
        // NullPointerException before any request, while a null mobile is concatenated as the text
        // "null".
        String base64string2 = Base64.encode(password.getBytes());
        String base64string = Base64.encode(("mobile:" + mobile + "|pwd:" + base64string2).getBytes());
        params.put("key", base64string);

        // Only the mobile number is logged, not the encoded key.
        Logger.log("----login------:" + mobile);
        // POST puts the key in the form body rather than in the URL.
        client.post(apiBaseUrl + "okdiShopValidInfo/login", params, handler);
    }

    /**
     * Looks up a shop image by account and channel number. Both values are sent as given.
     */
    public static void getShopImageByAccount(BaseResponseHandler handler, String account, String channelNo) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("account", account);
        params.put("channelNo", channelNo);
        client.get(apiBaseUrl + "shopInfo/getImgByAccount", params, handler);
    }

    /**
     * Plain mobile check with no encoding, unlike sendRegisterSms which wraps the number in a
     * Base64 key.
     */
    public static void validateMobile(BaseResponseHandler handler, String mobile) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        client.get(apiBaseUrl + "shopInfo/validMob", params, handler);
    }

    /**
     * Single-level encoding of a prefixed mobile number. The prefix is the literal "moblie:",
     * spelled as written, and the server parses that exact text, so it must not be changed on this
     * side alone.
     */
    public static void sendRegisterSms(BaseResponseHandler handler, String mobile) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String base64string = Base64.encode(("moblie:" + mobile).getBytes());

        // Logs the encoded key, which is sent in the GET query string.
        Logger.log("----sendSmsReg-----:" + base64string);
        params.put("key", base64string);
        client.get(apiBaseUrl + "okdiShopValidInfo/sendSmsReg", params, handler);
    }

    /**
     * Sends the mobile and code as separate plain keys on the shopInfo controller, not as an
     * encoded key.
     */
    public static void validateRegisterSms(BaseResponseHandler handler, String mobile, String smsCode) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("smsCode", smsCode);
        client.get(apiBaseUrl + "shopInfo/validRegSms", params, handler);
    }

    /**
     * Builds the same nested key as login but appends "|deviceType:android" inside the outer
     * encoding. Example: mobile "123" and password "ab" give
     * "mobile:123|pwd:YWI=|deviceType:android" before the outer Base64. A null password fails here
     * with NullPointerException, just as in login.
     */
    public static void register(BaseResponseHandler handler, String mobile, String password) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        String base64string2 = Base64.encode(password.getBytes());
        String base64string = Base64.encode(("mobile:" + mobile + "|pwd:" + base64string2 + "|deviceType:android").getBytes());
        params.put("key", base64string);
        Logger.log("----regist----:" + mobile);
        client.post(apiBaseUrl + "okdiShopValidInfo/regist", params, handler);
    }

    /**
     * Coordinates, address text and phone numbers are all Strings, so their formatting is up to
     * the caller. They go in the query string of a GET.
     */
    public static void addShop(BaseResponseHandler handler, String memberId, String shopName, String shopMobile, String shopPhone, String addressName, String addressDetail, String longitude, String latitude) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        params.put("shopName", shopName);
        params.put("shopMobile", shopMobile);
        params.put("shopPhone", shopPhone);
        params.put("addressName", addressName);
        params.put("addressDetail", addressDetail);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        client.get(apiBaseUrl + "shopInfo/addShopInfo", params, handler);
    }

    /**
     * The old and new passwords are sent as plain form fields in a POST body, without the Base64
     * key wrapping that login and register use.
     */
    public static void changePassword(BaseResponseHandler handler, String memberId, String oldPassword, String newPassword) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        params.put("oldPwd", oldPassword);
        params.put("newPwd", newPassword);
        client.post(apiBaseUrl + "shopInfo/changepwd", params, handler);
    }

    /**
     * Sends the find-password SMS through the shopInfo controller with the mobile as a plain key.
     */
    public static void sendFindPasswordSms(BaseResponseHandler handler, String mobile) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        client.get(apiBaseUrl + "shopInfo/sendSmsFindPwd", params, handler);
    }

    /**
     * Checks the find-password SMS code. The result comes back only through handler.
     */
    public static void validateFindPasswordSms(BaseResponseHandler handler, String mobile, String smsCode) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("smsCode", smsCode);
        client.get(apiBaseUrl + "shopInfo/validFindPwdSms", params, handler);
    }

    /**
     * Identifies the account by memberId, not by mobile, so the caller must already hold the
     * member id, for example from an earlier reply.
     */
    public static void resetPassword(BaseResponseHandler handler, String memberId, String newPassword) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        params.put("newPwd", newPassword);
        client.post(apiBaseUrl + "shopInfo/updatepwdFindPwd", params, handler);
    }

    /**
     * Adding a stream to RequestParams makes the POST a multipart upload, with the picture under
     * the field name myfiles. The stream is read on the request's own thread after this returns,
     * and once read a ByteArrayInputStream is at its end. Reusing the same instance for a second
     * upload without reset would send nothing.
     */
    public static void uploadShopPicture(BaseResponseHandler handler, String shopId, ByteArrayInputStream picture) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        params.put("myfiles", picture);
        client.post(apiBaseUrl + "shopInfo/uploadPicShop", params, handler);
    }

    /**
     * Several methods here send GET requests to the same editShopInfo path. Each sends shopId plus
     * only the fields it edits, so the key names must stay identical wherever the same field
     * appears in these methods.
     */
    public static void updateShopName(BaseResponseHandler handler, String shopId, String shopName) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        params.put("shopName", shopName);
        client.get(apiBaseUrl + "shopInfo/editShopInfo", params, handler);
    }

    /**
     * Edits only the shop phone, under the key shopPhone, which addShop also uses.
     */
    public static void updateShopPhone(BaseResponseHandler handler, String shopId, String shopPhone) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        params.put("shopPhone", shopPhone);
        client.get(apiBaseUrl + "shopInfo/editShopInfo", params, handler);
    }

    /**
     * Edits only shopMobile. This is a field separate from shopPhone, and both are kept as
     * distinct keys.
     */
    public static void updateShopMobile(BaseResponseHandler handler, String shopId, String shopMobile) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        params.put("shopMobile", shopMobile);
        client.get(apiBaseUrl + "shopInfo/editShopInfo", params, handler);
    }

    /**
     * deliveryPrice is a String, so the decimal format is the caller's choice.
     */
    public static void updateDeliveryPrice(BaseResponseHandler handler, String shopId, String deliveryPrice) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        params.put("deliveryPrice", deliveryPrice);
        client.get(apiBaseUrl + "shopInfo/editShopInfo", params, handler);
    }

    /**
     * Sends address name, detail and both coordinates together in one request, so they change in
     * the same call.
     */
    public static void updateShopAddress(BaseResponseHandler handler, String shopId, String addressName, String addressDetail, String longitude, String latitude) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        params.put("addressName", addressName);
        params.put("addressDetail", addressDetail);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        client.get(apiBaseUrl + "shopInfo/editShopInfo", params, handler);
    }

    /**
     * Start and end times are passed as caller-formatted strings. No ordering check is made here.
     */
    public static void updateBusinessHours(BaseResponseHandler handler, String shopId, String busStartTime, String busEndTime) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        params.put("busStartTime", busStartTime);
        params.put("busEndTime", busEndTime);
        client.get(apiBaseUrl + "shopInfo/editShopInfo", params, handler);
    }

    /**
     * The operating status travels as a string code chosen by the caller.
     */
    public static void updateOperatingStatus(BaseResponseHandler handler, String shopId, String operatingStatus) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        params.put("operatingStatus", operatingStatus);
        client.get(apiBaseUrl + "shopInfo/editShopInfo", params, handler);
    }

    /**
     * Same multipart shape as uploadShopPicture with the field myfiles, posted to the background
     * path instead.
     */
    public static void uploadShopBackground(BaseResponseHandler handler, String shopId, ByteArrayInputStream background) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        params.put("myfiles", background);
        client.post(apiBaseUrl + "shopInfo/uploadPicShopBkgrd", params, handler);
    }

    /**
     * Reads the shop through shopInfo/queryShopInfo. getShopDetail below reads through a different
     * controller path and may return a different shape.
     */
    public static void getShopInfo(BaseResponseHandler handler, String shopId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        client.get(apiBaseUrl + "shopInfo/queryShopInfo", params, handler);
    }

    /**
     * Same upload pattern, keyed by memberId rather than shopId.
     */
    public static void uploadMemberPicture(BaseResponseHandler handler, String memberId, ByteArrayInputStream picture) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        params.put("myfiles", picture);
        client.post(apiBaseUrl + "shopInfo/uploadPicMember", params, handler);
    }

    /**
     * Edits the member record on editMemberInfo. Like the shop edits, each method sends only its
     * own field.
     */
    public static void updateMemberRealName(BaseResponseHandler handler, String memberId, String realName) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        params.put("realName", realName);
        client.get(apiBaseUrl + "shopInfo/editMemberInfo", params, handler);
    }

    /**
     * Edits only the member telephone, on the same path as updateMemberRealName.
     */
    public static void updateMemberTelephone(BaseResponseHandler handler, String memberId, String telephone) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        params.put("telephone", telephone);
        client.get(apiBaseUrl + "shopInfo/editMemberInfo", params, handler);
    }

    /**
     * Three streams go in one multipart POST, each under its own field name (certIdPic,
     * certIdBehindPic, shopBusinessPic), together with both ids.
     */
    public static void uploadShopCertificates(BaseResponseHandler handler, String shopId, String memberId, ByteArrayInputStream certIdPic, ByteArrayInputStream certIdBehindPic, ByteArrayInputStream shopBusinessPic) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        params.put("memberId", memberId);
        params.put("certIdPic", certIdPic);
        params.put("certIdBehindPic", certIdBehindPic);
        params.put("shopBusinessPic", shopBusinessPic);
        client.post(apiBaseUrl + "shopPictureUpload/uploadPicShopInfo", params, handler);
    }

    /**
     * Detail lookup on a separate controller path, keyed by shopId only.
     */
    public static void getShopDetail(BaseResponseHandler handler, String shopId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        client.get(apiBaseUrl + "shopInfoQuery/findShopsDetail", params, handler);
    }

    /**
     * Multipart upload with the myfiles field, keyed by memberId, posted to the id-card path.
     */
    public static void uploadIdCardPicture(BaseResponseHandler handler, String memberId, ByteArrayInputStream picture) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        params.put("myfiles", picture);
        client.post(apiBaseUrl + "shopInfo/uploadPicIdCard", params, handler);
    }

    /**
     * Another single-field edit on the shared editShopInfo path.
     */
    public static void updateShopRemark(BaseResponseHandler handler, String shopId, String remark) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        params.put("remark", remark);
        client.get(apiBaseUrl + "shopInfo/editShopInfo", params, handler);
    }

    /**
     * Reads the member record by memberId only.
     */
    public static void getMemberInfo(BaseResponseHandler handler, String memberId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        client.get(apiBaseUrl + "shopInfo/queryMemberInfo", params, handler);
    }

    /**
     * Feedback text is sent as the opinions key in a GET, URL-encoded in the query string.
     */
    public static void submitFeedback(BaseResponseHandler handler, String memberId, String mobile, String opinions) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        params.put("mobile", mobile);
        params.put("opinions", opinions);
        client.get(apiBaseUrl + "shopInfo/feedback", params, handler);
    }

    /**
     * The only short-URL call. It uses the promo host with memberSrc, productType and memberId
     * passed through.
     */
    public static void getShortUrl(BaseResponseHandler handler, String memberSrc, String productType, String memberId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("memberSrc", memberSrc);
        params.put("productType", productType);
        params.put("memberId", memberId);
        client.get(promoBaseUrl + "promo/getShortUrl", params, handler);
    }


    /**
     * accountType is the fixed int 100003. The same literal is sent as catId by
     * createWalletAccount, getWithdrawLimit, withdraw and getBalance, so changing it in one place
     * makes the wallet calls disagree.
     */
    public static void hasWalletAccount(BaseResponseHandler handler, String shopId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("accountType", 100003);
        params.put("shopId", shopId);
        client.get(apiBaseUrl + "okdiAccountInfo/isHaveOkdiAccount", params, handler);
    }

    /**
     * validTimes is the literal string "false" here and "true" in sendFindPasswordCode. This flag
     * is the only key that differs between the two sends, apart from the path.
     */
    public static void sendCreateAccountCode(BaseResponseHandler handler, String mobile) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("validTimes", "false");
        client.get(apiBaseUrl + "wallet/sendVerifyCodeCreateAccount", params, handler);
    }

    /**
     * Same shape as sendCreateAccountCode, with validTimes set to "true".
     */
    public static void sendFindPasswordCode(BaseResponseHandler handler, String mobile) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("validTimes", "true");
        client.get(apiBaseUrl + "wallet/sendVerifyCodeFindPassword", params, handler);
    }

    /**
     * Checks a code obtained from sendCreateAccountCode. The caller must pass the same mobile used
     * for sending.
     */
    public static void validateCreateAccountCode(BaseResponseHandler handler, String mobile, String verifyCode) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("verifyCode", verifyCode);
        client.get(apiBaseUrl + "wallet/validVerifyCodeCreateAccount", params, handler);
    }

    /**
     * Pairs with sendFindPasswordCode and takes the same mobile and verifyCode keys.
     */
    public static void validateFindPasswordCode(BaseResponseHandler handler, String mobile, String verifyCode) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("verifyCode", verifyCode);
        client.get(apiBaseUrl + "/wallet/validVerifyCodeFindPassword", params, handler);
    }

    /**
     * Sent as a POST so the password is in the form body. The flag string is passed through to the
     * server unchanged.
     */
    public static void setWalletPassword(BaseResponseHandler handler, String accountCard, String password, String flag) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("accountCard", accountCard);
        params.put("password", password);
        params.put("flag", flag);
        client.post(apiBaseUrl + "wallet/setWalletPassword", params, handler);
    }

    /**
     * Also a POST. It sends memberId in addition to the account card, unlike setWalletPassword.
     */
    public static void validateWalletPassword(BaseResponseHandler handler, String accountCard, String memberId, String password, String flag) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("accountCard", accountCard);
        params.put("memberId", memberId);
        params.put("password", password);
        params.put("flag", flag);
        client.post(apiBaseUrl + "wallet/validatePassword", params, handler);
    }

    /**
     * flag is an int here, while other wallet calls take flag as a String. Both end up as text on
     * the wire.
     */
    public static void hasBankOrWechat(BaseResponseHandler handler, String accountCard, int flag) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("accountCard", accountCard);
        params.put("flag", flag);
        client.get(apiBaseUrl + "okdiAccountInfo/isHaveBankOrWechat", params, handler);
    }

    /**
     * Shares its endpoint with getWechatInfoByType. This one looks up by accountCard; the other by
     * accountType and memberId.
     */
    public static void getWechatInfo(BaseResponseHandler handler, String accountCard) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("accountCard", accountCard);
        client.get(apiBaseUrl + "okdiAccountInfo/queryOkdiWechatInfo", params, handler);
    }

    /**
     * Lets the caller choose between setting and validating a wallet password.
     */
    public static void checkWalletPasswordExists(BaseResponseHandler handler, String accountCard) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("accountCard", accountCard);
        client.get(apiBaseUrl + "wallet/checkAccountPwdIsExist", params, handler);
    }

    /**
     * The caller supplies accountType here instead of the fixed 100003 used by hasWalletAccount.
     */
    public static void getWechatInfoByType(BaseResponseHandler handler, int accountType, String memberId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("accountType", accountType);
        params.put("memberId", memberId);
        client.get(apiBaseUrl + "okdiAccountInfo/queryOkdiWechatInfo", params, handler);
    }

    /**
     * Binds a WeChat card through the wechatCard controller. createWechatAccount stores full
     * profile fields on a different controller path.
     */
    public static void bindWechatCard(BaseResponseHandler handler, String accountCard, String wechatCard) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("accountCard", accountCard);
        params.put("wechatCard", wechatCard);
        client.get(apiBaseUrl + "wechatCard/createOkdiWechatInfo", params, handler);
    }

    /**
     * Removes the WeChat binding identified only by accountCard.
     */
    public static void unbindWechat(BaseResponseHandler handler, String accountCard) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("accountCard", accountCard);
        client.get(apiBaseUrl + "okdiAccountInfo/deleteOkdiWechatInfo", params, handler);
    }

    /**
     * Shares bankAccount/insertBankCark, spelled as written, with addBankCardWithId, which only
     * adds bankId.
     */
    public static void addBankCard(BaseResponseHandler handler, String accountCard, String bankName, String memberName, String bankCard, String idNum, String memberPhone) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("accountCard", accountCard);
        params.put("bankName", bankName);
        params.put("memberName", memberName);
        params.put("bankCard", bankCard);
        params.put("idNum", idNum);
        params.put("memberPhone", memberPhone);
        client.get(apiBaseUrl + "bankAccount/insertBankCark", params, handler);
    }

    /**
     * The parameter is named accountCart but is sent under the key accountCard, the same key as in
     * addBankCard.
     */
    public static void addBankCardWithId(BaseResponseHandler handler, String accountCart, String bankName, String memberName, String bankCard, String idNum, String memberPhone, String bankId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("accountCard", accountCart);
        params.put("bankName", bankName);
        params.put("memberName", memberName);
        params.put("bankCard", bankCard);
        params.put("idNum", idNum);
        params.put("memberPhone", memberPhone);
        params.put("bankId", bankId);
        client.get(apiBaseUrl + "bankAccount/insertBankCark", params, handler);
    }

    /**
     * startDate and endDate are free-form strings whose format the server defines.
     */
    public static void getCashTradeDetail(BaseResponseHandler handler, String accountCard, String startDate, String endDate) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("accountCard", accountCard);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        client.get(apiBaseUrl + "wallet/cashTradeDetail", params, handler);
    }

    /**
     * Paging uses currentPage only; the page size is left to the server.
     */
    public static void getCashTradeByType(BaseResponseHandler handler, String accountCard, int type, int currentPage) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("accountCard", accountCard);
        params.put("type", type);
        params.put("currentPage", currentPage);
        client.get(apiBaseUrl + "wallet/getOKdiLifeCashTradeByType", params, handler);
    }

    /**
     * catId comes from the caller here, unlike the fixed catId in the other wallet calls.
     */
    public static void getTradeType(BaseResponseHandler handler, String catId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("catId", catId);
        client.get(apiBaseUrl + "wallet/getTradeType", params, handler);
    }

    /**
     * Same paging as getCashTradeByType but without the type filter.
     */
    public static void getCashTrades(BaseResponseHandler handler, String accountCard, int currentPage) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("accountCard", accountCard);
        params.put("currentPage", currentPage);
        client.get(apiBaseUrl + "wallet/getOKdiLifeCashTrade", params, handler);
    }

    /**
     * The bill is found by tradeNum, not tradeId. The int flag is passed through.
     */
    public static void getBillDetail(BaseResponseHandler handler, String tradeNum, int flag) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("tradeNum", tradeNum);
        params.put("flag", flag);
        client.get(apiBaseUrl + "tradeInfoController/getBillDetail", params, handler);
    }

    /**
     * Takes no caller input; the only key is the fixed cardType "deposit".
     */
    public static void getBankList(BaseResponseHandler handler) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("cardType", "deposit");
        client.get(apiBaseUrl + "wallet/getBankInfoList", params, handler);
    }

    /**
     * getBoundBankCard sends the same two keys to the same path, so the two methods produce
     * identical requests.
     */
    public static void getBankCard(BaseResponseHandler handler, String memberId, String accountCard) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        params.put("accountCard", accountCard);
        client.get(apiBaseUrl + "wallet/findBankCard", params, handler);
    }

    /**
     * catId is fixed to the string "100003", matching the value used by the other wallet calls.
     */
    public static void createWalletAccount(BaseResponseHandler handler, String nick, String userPhone, String accountCard, String shopId, String memberId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("nick", nick);
        params.put("userPhone", userPhone);
        params.put("catId", "100003");
        params.put("accountCard", accountCard);
        params.put("shopId", shopId);
        params.put("memberId", memberId);
        client.get(apiBaseUrl + "wallet/createAccount", params, handler);
    }

    /**
     * Identical request to getBankCard.
     */
    public static void getBoundBankCard(BaseResponseHandler handler, String memberId, String accountCard) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        params.put("accountCard", accountCard);
        client.get(apiBaseUrl + "wallet/findBankCard", params, handler);
    }

    /**
     * Passes WeChat profile fields straight through. sex is a boxed Integer and the rest are
     * strings.
     */
    public static void createWechatAccount(BaseResponseHandler handler, String accountCard, String openId, String nickName, Integer sex, String country, String province, String city, String headimgUrl, String privilege, String unionid) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("accountCard", accountCard);
        params.put("openId", openId);
        params.put("nickName", nickName);
        params.put("sex", sex);
        params.put("country", country);
        params.put("province", province);
        params.put("city", city);
        params.put("headimgUrl", headimgUrl);
        params.put("privilege", privilege);
        params.put("unionid", unionid);
        client.get(apiBaseUrl + "okdiAccountInfo/createOkdiWechatInfo", params, handler);
    }

    /**
     * Deletes by the caller-supplied id together with accountCard, on the deleteBankCark path
     * spelled as written.
     */
    public static void deleteBankCard(BaseResponseHandler handler, String accountCard, String id) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("accountCard", accountCard);
        params.put("id", id);
        client.get(apiBaseUrl + "bankAccount/deleteBankCark", params, handler);
    }

    /**
     * Queries the limit for the fixed catId "100003" over a caller-formatted time window.
     */
    public static void getWithdrawLimit(BaseResponseHandler handler, String accountCard, String memberId, String startTime, String endTime) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("accountCard", accountCard);
        params.put("memberId", memberId);
        params.put("catId", "100003");
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        client.get(apiBaseUrl + "wallet/getWithdrawLimit", params, handler);
    }

    /**
     * The amount is a String, sent together with bank details in a GET query string. catId is
     * again fixed to "100003".
     */
    public static void withdraw(BaseResponseHandler handler, String accountCard, String memberId, String money, String bankName, String cardNo, String bankId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("accountCard", accountCard);
        params.put("memberId", memberId);
        params.put("money", money);
        params.put("catId", "100003");
        params.put("bankName", bankName);
        params.put("cardNo", cardNo);
        params.put("bankId", bankId);
        client.get(apiBaseUrl + "wallet/withdraw", params, handler);
    }

    /**
     * catId is an int here but a String in the other wallet calls. Both are rendered as the same
     * text, "100003", in the request.
     */
    public static void getBalance(BaseResponseHandler handler, String memberId, String shopId, String accountCard) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        params.put("accountCard",accountCard);
        params.put("catId", 100003);
        params.put("shopId",shopId);
        client.get(apiBaseUrl + "wallet/getBalance",params,handler);
    }

    /**
     * Multipart POST to the product host with three image streams under fixed field names. Each
     * stream is consumed by this request.
     */
    public static void addProductCode(BaseResponseHandler handler, String shopId, String memberId, String barCode, String productName, String specifications, String productItem, String productPrice, String productDesc, ByteArrayInputStream codeImage, ByteArrayInputStream frontImage, ByteArrayInputStream behindImage) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        params.put("memberId", memberId);
        params.put("barCode", barCode);
        params.put("productName", productName);
        params.put("specifications", specifications);
        params.put("productItem", productItem);
        params.put("productPrice", productPrice);
        params.put("productDesc", productDesc);
        params.put("productCodeImage", codeImage);
        params.put("productFrontImage", frontImage);
        params.put("productBehindImage", behindImage);
        client.post(productBaseUrl + "shopProductCode/addProductCodeInfo", params, handler);

    }

    /**
     * Goes to apiBaseUrl, not productBaseUrl, even though adding and deleting product codes use
     * the product host.
     */
    public static void hasBarCode(BaseResponseHandler handler, String barCode) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("barCode", barCode);
        client.get(apiBaseUrl + "shopProductCode/queryIsHaveBarCode", params, handler);

    }

    /**
     * The key here is barcode in lower case, while the other calls use barCode. Each must match
     * its own endpoint exactly.
     */
    public static void getProductByBarcode(BaseResponseHandler handler, String shopId, String barcode) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        params.put("barcode", barcode);
        client.get(apiBaseUrl + "productInfo/queryProductInfoByBarcode", params, handler);
    }

    /**
     * Uses the promo host, with the path exactly as written. gradeId is a long rendered as decimal
     * text.
     */
    public static void getItemList(BaseResponseHandler handler, long gradeId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("gradeId", gradeId);
        client.get(promoBaseUrl+ "hopProductInfo/queryItemList", params, handler);

    }

    /**
     * Sends an empty RequestParams, so the GET carries no query string.
     */
    public static void getItems(BaseResponseHandler handler) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        client.get(apiBaseUrl + "shopProductInfo/queryItem", params, handler);

    }

    /**
     * shopProductIds is one caller-joined string, and all of those products are shelved under a
     * single itemId in one request.
     */
    public static void batchPutOnShelves(BaseResponseHandler handler, String shopProductIds, String itemId, String memberId, String shopId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("shopProductIds", shopProductIds);
        params.put("itemId", itemId);
        params.put("memberId", memberId);
        params.put("shopId", shopId);
        client.get(productBaseUrl + "shopProductRelation/batchUpShelves", params, handler);

    }

    /**
     * Note the argument order is productId, memberId, shopId, while the keys are added in a
     * different order. Key order in the query does not change what is sent.
     */
    public static void getShopProductCodeById(BaseResponseHandler handler, String productId, String memberId, String shopId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("productId", productId);
        params.put("shopId", shopId);
        params.put("memberId", memberId);
        client.get(apiBaseUrl + "productInfo/queryShopProductCodeInfoById", params, handler);

    }

    /**
     * Deletes by barCode and shopId on the product host using a GET.
     */
    public static void deleteProductCode(BaseResponseHandler handler, String barCode, String shopId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        params.put("barCode", barCode);
        client.get(productBaseUrl + "productInfo/deleteProductCodeInfoById", params, handler);
    }

    /**
     * The argument order is longitude then latitude, the reverse of parseAddress.
     */
    public static void getNearDistributionMembers(BaseResponseHandler handler, String longitude, String latitude) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        client.get(apiBaseUrl + "shopCallExpress/queryNearDistributionMember", params, handler);
    }

    /**
     * Calls a delivery member for a trade, identified by both tradeId and tradeNum together with
     * shopId.
     */
    public static void callDistributionMember(BaseResponseHandler handler, String tradeId, String tradeNum, String shopId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("tradeId", tradeId);
        params.put("tradeNum", tradeNum);
        params.put("shopId", shopId);
        client.get(apiBaseUrl + "shopCallExpress/callDistributionMember", params, handler);
    }

    /**
     * Cancels by broadcastId and tradeNum. No tradeId is sent, unlike callDistributionMember.
     */
    public static void cancelCall(BaseResponseHandler handler, String broadcastId, String tradeNum) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("broadcastId", broadcastId);
        params.put("tradeNum", tradeNum);
        client.get(apiBaseUrl + "shopCallExpress/cancelCall", params, handler);
    }

    /**
     * Same endpoint as getProductInfo, keyed by memberId instead of shopId.
     */
    public static void getProductInfoByMember(BaseResponseHandler handler, String productId, String memberId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("productId", productId);
        params.put("memberId", memberId);
        client.get(apiBaseUrl + "shopProductInfo/queryProductInfo", params, handler);
    }

    /**
     * Carries the same product fields as addProductCode plus productId and without memberId. The
     * argument order differs: the images come before productDesc here but after it in
     * addProductCode, so call sites must not be copied between the two.
     */
    public static void reauditProductCode(BaseResponseHandler handler, String shopId, String productId, String barCode, String productName, String specifications, String productItem, String productPrice, ByteArrayInputStream codeImage, ByteArrayInputStream frontImage, ByteArrayInputStream behindImage, String productDesc) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        params.put("productId", productId);
        params.put("barCode", barCode);
        params.put("productName", productName);
        params.put("specifications", specifications);
        params.put("productItem", productItem);
        params.put("productPrice", productPrice);
        params.put("productCodeImage", codeImage);
        params.put("productFrontImage", frontImage);
        params.put("productBehindImage", behindImage);
        params.put("productDesc", productDesc);
        client.post(productBaseUrl + "shopProductCode/reAuditProductCodeInfo", params, handler);

    }

    /**
     * Single-trade delete with the fixed source value "shop", on a different path from the batch
     * deleteTrades.
     */
    public static void deleteTrade(BaseResponseHandler handler, String tradeId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("tradeId", tradeId);
        params.put("source", "shop");
        client.get(apiBaseUrl + "tradeInfoController/deleteTrade", params, handler);
    }

    /**
     * Lists promo types from the promo host for the given member and memberSrc.
     */
    public static void getAllPromoTypes(BaseResponseHandler handler, String memberId, String memberSrc) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        params.put("memberSrc", memberSrc);
        client.get(promoBaseUrl + "lgrg/allPromoType", params, handler);
    }

    /**
     * Validates a card number against an account card before binding.
     */
    public static void validateBankCard(BaseResponseHandler handler, String cardNo, String accountCard) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("cardNo", cardNo);
        params.put("accountCard", accountCard);
        client.get(apiBaseUrl + "bankAccount/validBankCard", params, handler);
    }

    /**
     * Uses different key names from addBankCard for similar data (cardNo vs bankCard,
     * cardOwnerName vs memberName, certifId vs idNum, phoneNo vs memberPhone), because each
     * endpoint defines its own keys.
     */
    public static void bindBankCard(BaseResponseHandler handler, String cardNo, String accountCard, String cardOwnerName, String certifId, String phoneNo, String bankName, String bankId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("cardNo", cardNo);
        params.put("accountCard", accountCard);
        params.put("cardOwnerName", cardOwnerName);
        params.put("certifId", certifId);
        params.put("phoneNo", phoneNo);
        params.put("bankName", bankName);
        params.put("bankId", bankId);
        client.get(apiBaseUrl + "bankAccount/bindBankCard", params, handler);
    }

    /**
     * Fields are joined as name=value pairs separated by "|", unlike the name:value pairs in
     * login, with channelNo fixed to 04 and deviceType to android. The string is Base64-encoded
     * once. Example: memberId "7", memberPhone "555" and token "t" give
     * "memberId=7|memberPhone=555|channelNo=04|deviceType=android|deviceToken=t". A null field
     * becomes the text "null".
     */
    public static void recordDevice(BaseResponseHandler handler, String memberId, String memberPhone, String deviceToken) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String str = "memberId=" + memberId + "|memberPhone=" + memberPhone + "|channelNo=04|deviceType=android|deviceToken=" + deviceToken;

        String base64string = Base64.encode((str).getBytes());
        params.put("key", base64string);
        client.get(apiBaseUrl + "mobDeviceRecord/record", params, handler);
    }

    /**
     * Looks up a trade by its number rather than its id on the trade controller.
     */
    public static void getTradeByNumber(BaseResponseHandler handler, String tradeNum) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("tradeNum", tradeNum);
        client.get(apiBaseUrl + "tradeInfoController/getTradeByTradeNum", params, handler);
    }

}
