/*
 * Parses a payment result string of the form resultStatus={..};memo={..};result={..} after
 * stripping the braces. parseResult maps the status code to a message from the static table and
 * appends the code in parentheses. It also extracts memo and result, and passes result to
 * checkSign, which splits it on & into a JSONObject and reads sign_type and sign.
 */
package com.calvezo.b5d.models;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayResult {

    /**
     * Status code to message table, filled once in the static block; parseResult falls back to a
     * generic message for codes not listed.
     */
    private static final Map<String, String> sResultStatus = new HashMap<>();

    private String mResult;

    static {
        // 判断resultStatus 为9000则代表支付成功
        sResultStatus.put( "9000", "操作成功" );
        sResultStatus.put( "4000", "系统异常" );
        sResultStatus.put( "4001", "数据格式不正确" );
        sResultStatus.put( "4003", "该用户绑定的支付宝账户被冻结或不允许支付" );
        sResultStatus.put( "4004", "该用户已解除绑定" );
        sResultStatus.put( "4005", "绑定失败或没有绑定" );
        sResultStatus.put( "4006", "订单支付失败" );
        sResultStatus.put( "4010", "重新绑定账户" );
        sResultStatus.put( "6000", "支付服务正在进行升级操作" );
        sResultStatus.put( "6001", "用户中途取消支付操作" );
        sResultStatus.put( "7001", "网页支付失败" );
    }

    String resultStatus = null;
    String memo = null;
    String result = null;

    boolean isSignOk = false;

    public PayResult( String result ) {
        mResult = result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * Returns the memo section of the raw string, not the result field, and recomputes it on every
     * call.
     */
    public String getResult() {
        String string = mResult;
        string = string.replace( "{", "" );
        string = string.replace( "}", "" );
        return getContent( string, "memo=", ";result" );
    }

    /**
     * Until this runs, resultStatus, memo and result stay null and isSignOk stays false. For
     * example, resultStatus={9000};memo={};result={x} yields 操作成功(9000), an empty memo and the
     * result x. An exception is printed and keeps whatever was set before it.
     */
    public void parseResult() {
        try {
            String string = mResult;
            string = string.replace( "{", "" );
            string = string.replace( "}", "" );

            String code = getContent( string, "resultStatus=", ";memo" );

            if ( sResultStatus.containsKey( code ) ) {
                resultStatus = sResultStatus.get( code );
            } else {
                resultStatus = "其他错误";
            }
            resultStatus += "(" + code + ")";

            memo = getContent( string, "memo=", ";result" );
            result = getContent( string, "result=", null );
            isSignOk = checkSign( result );
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when sign_type or sign is missing or when result has no &sign_type=, because
     * these cases throw and are logged.
     */
    private boolean checkSign( String string ) {
        boolean retVal = false;
        try {
            JSONObject json = string2JSON( string, "&" );

            int iPos = string.indexOf( "&sign_type=" );

            String signContent = string.substring( 0, iPos );

            String signType = json.getString( "sign_type" );

            signType = signType.replace( "\"", "" );

            String signBase64 = json.getString( "sign" );

            signBase64 = signBase64.replace( "\"", "" );

            if ( signType.equalsIgnoreCase( "RSA" ) ) {
                retVal = false; // todo RSA校验

            }
        } catch ( Exception e ) {
            e.printStackTrace();
            Log.i( "Result", "Exception =" + e );
        }
        Log.i( "Result", "checkSign =" + retVal );
        return retVal;
    }

    /**
     * Splits src on split (a regex, as String.split takes) and each piece at its first =, keeping
     * later = in the value; for example, a=1&b=x=y gives a:1 and b:x=y. A piece without = throws,
     * and the pairs put so far are returned.
     */
    public JSONObject string2JSON( String src, String split ) {
        JSONObject json = new JSONObject();

        try {
            String[] arr = src.split( split );
            for ( int i = 0; i < arr.length; i++ ) {
                String[] arrKey = arr[i].split( "=" );

                json.put( arrKey[0], arr[i].substring( arrKey[0].length() + 1 ) );
            }

        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Slices from the end of the first startTag to the first endTag, or to the end of src when
     * endTag is null; for example, resultStatus=9000;memo= gives start 13 and end 17, so the
     * result is 9000. If the slice throws, the whole src is returned.
     */
    private String getContent( String src, String startTag, String endTag ) {
        String content = src;
        int start = src.indexOf( startTag );
        start += startTag.length();
        try {
            if ( endTag != null ) {
                int end = src.indexOf( endTag );
                content = src.substring( start, end );
            } else {
                content = src.substring( start );
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return content;
    }

}
