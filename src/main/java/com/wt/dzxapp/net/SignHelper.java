/*
 * Wraps request payloads in a signed envelope and checks the signature on replies, with plain
 * variants for a newer API that skip signing. createBody signs and parseResult verifies by the
 * same rule. Field names are sorted, non-empty pairs other than sign are joined as key=value&,
 * key= plus the shared secret is appended, and the MD5 of that string is taken. Both ends of the
 * exchange must build this string identically for a signature to match.
 */
package com.wt.dzxapp.net;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.wt.framework.net.Md5Helper;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * API请求结果加签类
 */
public class SignHelper {

    /**
     * The secret appears only inside the hashed string, never as a field of the envelope.
     */
    private static final String SECRET = "YOUR_SIGN_SECRET";

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 创建请求实体({body:xxx})加签实体
     *
     * @param json 包含的请求实体
     * @return 请求实体加签实体
     */
    public static String createBody(JSONObject json) {
        try {
            // Seconds since the epoch, as a decimal string.
            String timestr = System.currentTimeMillis() / 1000 + "";
            String randstr = random(10);
            JSONObject body = new JSONObject();
            body.put("timestr", timestr);
            body.put("randstr", randstr);
            // Base64.DEFAULT inserts line breaks, so the encoded text, and therefore the signed
            // string, can contain newline characters.
            body.put("base64", Base64.encodeToString(json.toJSONString().getBytes("UTF-8"), Base64.DEFAULT));

            List<String> keyList = new ArrayList<>();
            keyList.addAll(body.keySet());
            // The sorted order is base64, randstr, timestr, giving
            // "base64=…&randstr=…&timestr=…&key=" followed by the secret.
            Collections.sort(keyList);

            StringBuffer buffer = new StringBuffer();
            for (String key : keyList) {
                Object value = body.get(key);
                if (value != null && !value.equals("") && !key.equals("sign")) {
                    buffer.append(key + "=" + value + "&");
                }
            }
            buffer.append("key=" + SignHelper.SECRET);
            body.put("sign", Md5Helper.md5Encode(buffer.toString()));

            return body.toJSONString();
        } catch (Exception e) {
            // Any failure, such as an encoding error, is rethrown unchecked.
            throw new RuntimeException("create sign body error!", e);
        }
    }

    /**
     * 将请求实体拼接为 key=value&key=value 形式的字符串
     *
     * @param json 请求实体
     * @return 拼接后的字符串
     */
    public static String createBody_API_NEW(JSONObject json) {
        // Joins the pairs in the object's key-set order, unsorted and unescaped, with no
        // signature; a null value prints as "null". For example {a:1,b:"x"} gives "a=1&b=x", and
        // an empty object gives "".
        try {
            List<String> keyList = new ArrayList<>();
            keyList.addAll(json.keySet());

            StringBuffer buffer = new StringBuffer();
            for (String key : keyList) {
                Object value = json.get(key);
                buffer.append(key);
                buffer.append("=");
                buffer.append(value);
                buffer.append("&");
            }
            if (buffer.length() > 0) {
                // Removes the trailing "&" left by the loop.
                buffer.deleteCharAt(buffer.length() - 1);
            }
            return buffer.toString();
        } catch (Exception e) {
            throw new RuntimeException("create sign body error!", e);
        }
    }

    /**
     * 解析结果实体
     *
     * @param body 结果包含实体
     * @return 结果实体
     */
    public static JSONObject parseResult(String body) {
        try {
            JSONObject json = JSONObject.parseObject(body);
            List<String> keyList = new ArrayList<>();
            keyList.addAll(json.keySet());
            // Every reply field except sign and empty values takes part, in the same sorted form
            // as in createBody.
            Collections.sort(keyList);

            StringBuffer buffer = new StringBuffer();
            for (String key : keyList) {
                Object value = json.get(key);
                if (value != null && !value.equals("") && !key.equals("sign")) {
                    buffer.append(key + "=" + value + "&");
                }
            }
            buffer.append("key=" + SignHelper.SECRET);
            String sign = json.getString("sign");
            // A missing sign reads as null, never matches, and ends up as the wrapped "Parse
            // result error!" exception.
            if (!Md5Helper.md5Encode(buffer.toString()).equals(sign)) {
                throw new RuntimeException("Verify sign error!");
            }

            // The payload is the reply's base64 field, decoded as UTF-8 JSON.
            return JSONObject.parseObject(new String(Base64.decode(json.getString("base64"), Base64.DEFAULT), "UTF-8"));
        } catch (Exception e) {
            throw new RuntimeException("Parse result error!", e);
        }
    }

    /**
     * 解析结果实体，新API机制。
     *
     * @param body 结果包含实体
     * @return 结果实体
     */
    public static JSONObject parseResult_API_NEW(String body) {
        // Parses the reply directly, with no signature check and no Base64 unwrapping.
        try {
            JSONObject json = JSONObject.parseObject(body);
            return json;
        } catch (Exception e) {
            throw new RuntimeException("Parse result error!", e);
        }
    }

    /**
     * 随机生成字符串。
     *
     * @param size
     * @return
     */
    public static String random(int size) {
        String randomNumber = "";
        for (int i = 0; i < size; i++) {
            // Each character is 97 plus a value from 0 to 24, so only the letters a through y
            // occur; a size of 0 returns "".
            randomNumber += (char) (RANDOM.nextInt(25) + 97);
        }
        return randomNumber;
    }

    // 当前原样返回数据。
    public static String encodeStr(String value) {
        return value;
    }

    // 当前原样返回数据。
    public static String decodeStr(String value) {
        return value;
    }

}
