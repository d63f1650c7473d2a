/*
 * Routes in-game purchases to one of three carrier billing SDKs chosen by a model number, and
 * reports each outcome to native code through GameHandler's onBuySuccess or onBuyFail. buy maps a
 * numeric product string to per-SDK billing codes and a display name, then starts the chosen SDK
 * on the UI thread. The Unicom path reports back through a shared static listener that reads the
 * product ID and name buy stored in static fields. code and Comp send requests to a server and
 * report its result. init must run first, since every path uses the stored activity.
 */
package com.lordarex.RoomEscape6.yyh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.unicom.dcLoader.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class PayHandler {

    /**
     * Display names, sent as toolsName and shown in result dialogs; buy reads them at index k-1,
     * and the k values it sets are 1 through 8, 10 and 11.
     */
    static String[] productNames = new String[]
            {
                    "首充大礼包","购买6个提示","购买12个提示","购买36个提示","购买18个提示",
                    "新手大礼包1元","首充大礼包5元","超值大礼包5元","限时优惠大礼包10元","提示补给站10元",
                    "体力能量站10元",
            };
    /**
     * Set by init and used by every billing path, dialog and network check; proID and
     * cpProductName below are overwritten by each buy call, so they always describe the most
     * recent request.
     */
    static Activity mActivity;

    //付费点ID
	private static String proID;

    //const name
    static String cpProductName;
    public static void init(Activity activity) {
        mActivity = activity;
    }

    /**
     * A non-empty product must be all digits because it is parsed with Integer.parseInt. Model 1
     * selects CMCC GameInterface billing, 2 selects Unicom and 3 selects EgamePay; for a billable
     * product, any other model starts nothing and reports no result.
     */
    public static void buy(final String product,final int model) {
        proID = product;
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if(!product.isEmpty()){
                    Log.e("xxxxxxxxxxxxxxxxxxxxxxxx", "product="+product);
                }

                // Each code starts from a per-SDK prefix and gets a product-specific suffix
                // appended below; k picks the display name.
                String code_m = "0";
                //CMCC
                int k=0;
                String code_w = "0";
                //unicom
                int i=0;
                String code_e = "TOOL";
                //eegame
                int j=0;

                // Only products 10 to 14 and 40 to 45 go through billing; an empty string or any
                // other number skips every SDK and reports success in the final else branch.
                if(!product.isEmpty()&&(Integer.parseInt(product)>=10&&Integer.parseInt(product)<15||Integer.parseInt(product)>=40&&Integer.parseInt(product)<46)){
                    Log.e("xxxxxxxxxxxxxxxxxxxxxxxx", "longin="+product);
                    // Products 10 to 14 add 2 to the number: for 10, j=12 gives code_e TOOL12,
                    // code_m and code_w both become 012, and k=1 selects the first name.
                    if(Integer.parseInt(product)<15){
                        j=Integer.parseInt(product)+2;
                        code_e+=j;
                        k=Integer.parseInt(product)-9;
                        code_m+=Integer.parseInt(product)+2;
                        i=Integer.parseInt(product)+2;
                        code_w+=Integer.parseInt(product)+2;
                    } else{
                        // The 40 to 45 range uses fixed mappings: single-digit values get an extra
                        // 0, so 40 yields TOOL6, 006 and 006 with k=6, while two-digit ones such
                        // as 44 yield TOOL11, 011 and 011.
                        if(product.equals("40")){
                            j=6;
                            code_e+=j;
                            k=6;
                            code_m+="0"+k;
                            i=6;
                            code_w+="0"+i;
                        }
                        else if(product.equals("41")){
                            j=7;
                            code_e+=j;
                            k=7;
                            code_m+="0"+k;
                            i=7;
                            code_w+="0"+i;
                        }
                        else if(product.equals("42")){
                            // 42 breaks the pattern: all three codes end in 16 (TOOL16, 016, 016)
                            // while k=5 reuses the fifth name.
                            j=5;
                            k=5;
                            i=5;
                            code_e+=""+16;
                            code_m+=""+16;
                            code_w+=""+16;
                        }
                        else if(product.equals("43")){
                            j=8;
                            code_e+=j;
                            k=8;
                            code_m+="0"+k;
                            i=8;
                            code_w+="0"+i;
                        }
                        else if(product.equals("44")){
                            j=11;
                            code_e+=j;
                            k=11;
                            code_m+=""+k;
                            i=11;
                            code_w+=""+i;
                        }
                        else if(product.equals("45")){
                            j=10;
                            code_e+=j;
                            k=10;
                            code_m+=""+k;
                            i=10;
                            code_w+=""+i;
                        }
                    }
                    // Every branch that reaches here sets k to at least 1, so the index stays
                    // within the eleven names.
                    cpProductName=productNames[k-1];
                    Log.e("xxxxxxxxxxxxxxxxxxxxxxxx", "code="+code_m);
                    Log.e("xxxxxxxxxxxxxxxxxxxxxxxx", "code="+code_w);
                    Log.e("xxxxxxxxxxxxxxxxxxxxxxxx", "code="+code_e);
                    if(model==1){
                        GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
                            @Override
                            public void onResult(int resultCode, String billingIndex, Object obj) {
                                String result;
                                // In the CMCC callback, result code 1 is success unless the extra
                                // object's text is "10", which is shown as an SMS timeout and
                                // reported as failure; code 2 and every other code also report
                                // failure.
                                if (resultCode == 1) {
                                    if("10".equals(obj.toString())){
                                        result = "短信计费超时";
                                        GameHandler.onBuyFail(product);
                                    }else{
                                        result = "购买道具：[" + billingIndex + "] 成功！";
                                        GameHandler.onBuySuccess(product);
                                    }
                                }else if(resultCode == 2){
                                    result = "购买道具：[" + billingIndex + "] 失败！";
                                    GameHandler.onBuyFail(product);
                                }else{
                                    result = "购买道具：[" + billingIndex + "] 取消！";
                                    GameHandler.onBuyFail(product);
                                }
                                Toast.makeText(mActivity, result, Toast.LENGTH_SHORT).show();


                            }
                        };
                        // The outcome reaches native code only through payCallback.
                        GameInterface.doBilling(mActivity, true, true, code_m, null,
                                payCallback);

                    }
                    if(model==2){
                        Log.e("wwwwwwwwwwwwwwwwwww","联通");

                        // The Unicom result arrives later through offLineListener, so this branch
                        // reports nothing itself.
                        payOffLine(code_w);

                    }
                    if(model==3){
                        Log.e("eeeeeeeeeeeeeeeeeeee","电信");


                        // EgamePay receives the TOOL code as toolsAlias and the display name as
                        // toolsName; each callback reads toolsName back from its returned map for
                        // the dialog text.
                        final HashMap<String, String> payParams = new HashMap<String, String>();
                        payParams.put("toolsAlias", code_e);
                        payParams.put("priority", "sms");  //可选参数
                        payParams.put("toolsName", cpProductName);
                        // All three callbacks share this builder; each one sets its message and
                        // shows the dialog before notifying native code.
                        final AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
                        dialog.setTitle("支付结果");
                        EgamePay.pay(mActivity, payParams, new EgamePayListener() {

                            @Override
                            public void paySuccess(Map<String, String> params) {
                                dialog.setMessage(
                                        params.get("toolsName") + "支付成功");
                                dialog.show();
                                GameHandler.onBuySuccess(product);

                            }

                            @Override
                            public void payFailed(Map<String, String> params, int errorInt) {
                                dialog.setMessage(
                                        params.get("toolsName") + "支付失败 错误代码:" + errorInt);
                                dialog.show();
                                GameHandler.onBuyFail(product);
                            }

                            @Override
                            public void payCancel(Map<String, String> params) {
                                dialog.setMessage(
                                        params.get("toolsName") + "支付取消");
                                dialog.show();
                                GameHandler.onBuyFail(product);
                            }
                        });
                    }

                }else{
                    // Reached for an empty product or one outside both billable ranges; success is
                    // reported without any payment.
                    GameHandler.onBuySuccess(product);
                }

            }

        });
    }


    /**
     * Shared by every Unicom payment started by payOffLine; it reads the static proID and
     * cpProductName, so it reports on whichever product buy stored last.
     */
    static private Utils.UnipayPayResultListener offLineListener = new Utils.UnipayPayResultListener() {

        @Override
        public void PayResult(String orderId, int returnCode, int payType,
                              String exRegparam) {
            Log.e("PayResult", "PayResult== "+returnCode+" "+returnCode+" "+exRegparam);
            // Only return code 1 counts as success; 2, 3 and any unknown code all report failure
            // to native code and differ only in the dialog text.
            switch (returnCode) {
                case 1:
                    // 成功
                    showPayResultOffLine(cpProductName+" "+"支付成功");
                    GameHandler.onBuySuccess(proID);
                    break;
                case 2:
                    // 失败
                    showPayResultOffLine(cpProductName+" "+"支付失败");
                    GameHandler.onBuyFail(proID);
                    break;
                case 3:
                    // 取消
                    showPayResultOffLine(cpProductName+" "+"支付取消");
                    GameHandler.onBuyFail(proID);
                    break;
                default:
                    // 未知
                    showPayResultOffLine(cpProductName+" "+"支付结果未知");
                    GameHandler.onBuyFail(proID);
                    break;
            }

        }
    };

    /**
     * Posting to the main looper builds the dialog on the UI thread whatever thread the SDK calls
     * back on; because it is not cancelable, only the ok button closes it.
     */
    protected static void showPayResultOffLine(final String result) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setMessage(result); //获取支付测结果
                builder.setTitle("支付结果");
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });
                builder.setCancelable(false);
                builder.create().show();
            }
        });

    }

    public static void payOffLine(String s) {

        Utils.getInstances().pay(mActivity, s, offLineListener);
    }

    /**
     * Redeems a code on the UI thread. No network or a false result calls nativeBuyFail directly;
     * a true result passes the coin count to onBackForLb, which queues onBackLbdh on the GL
     * thread.
     */
    public static void code(final String product,final String code){
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if(!product.isEmpty()){
                    Log.e("xxxxxxxxxxxxxxxxxxxxxxxx", "product="+product);
                    Log.e("xxxxxxxxxxxxxxxxxxxxxxxx", "code="+code);
                }
                boolean net = isNetwork();

                if(!net){
                    GameHandler.nativeBuyFail(product);

                }else{
                    String jsondata = HttpURLConnectionTool.httpURLConectionGET_CODE(code);
                    try {
                        JSONObject json = new JSONObject(jsondata);
                        System.out.println(json.getString("result"));
                        // Boolean.parseBoolean yields true only for the text "true" in any letter
                        // case, so any other value counts as failure.
                        boolean result = Boolean.parseBoolean(json.getString("result"));
                        if(result){
                            // The coins field is read as a string and parsed into the count handed
                            // to native code; "30" gives 30.
                            int number = Integer.parseInt(json.getString("coins"));

                            GameHandler.onBackForLb(product,number);
                        }else{
                            GameHandler.nativeBuyFail(product);

                        }
                    } catch (JSONException e) {
                        // Malformed JSON or a missing result or coins key ends up here and is
                        // reported as a failure.
                        e.printStackTrace();
                        GameHandler.nativeBuyFail(product);

                    }
                }
            }
        });
    }
    /**
     * Same server round trip as code, but sends qq, cont and exchid in a different request; a true
     * result reports a plain purchase success for product instead of a coin count.
     */
    public static void Comp(final String product,final String qq,final String cont,final String exchid){
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if(!product.isEmpty()){
                    Log.e("xxxxxxxxxxxxxxxxxxxxxxxx", "product="+product);
                }
                boolean net = isNetwork();

                if(!net){
                    GameHandler.nativeBuyFail(product);

                }else{
                    String jsondata = HttpURLConnectionTool.httpURLConectionGET_COMP(qq,cont,exchid);
                    try {
                        JSONObject json = new JSONObject(jsondata);
                        System.out.println(json.getString("result"));
                        boolean result = Boolean.parseBoolean(json.getString("result"));
                        if(result){
                            GameHandler.onBuySuccess(product);
                        }else{
                            GameHandler.nativeBuyFail(product);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        GameHandler.nativeBuyFail(product);

                    }
                }
            }
        });
    }


    /**
     * Checks connectivity through the activity stored by init, so init must have run.
     */
    public static boolean isNetwork() {
        Log.e("xxxxxxxxxxxxxxxxxxxxxxxx", "net====2");

        return PayHandler.isNetworkAvailable(mActivity);



    }
    /**
     * Returns true as soon as any network listed by getAllNetworkInfo is CONNECTED; a missing
     * ConnectivityManager or a null list gives false.
     */
    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();
 			if (info != null) {
				for (int i = 0; i < info.length; i++) {
 					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
