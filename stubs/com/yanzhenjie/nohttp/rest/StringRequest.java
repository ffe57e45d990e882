/* Stand-in for NoHttp's StringRequest (com.yanzhenjie.nohttp.rest): a request whose result is the response body as text, in the charset the Content-Type
 * names (UTF-8 when it names none). */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import java.nio.charset.Charset;

/**
 * Request whose response body is read as a String.
 */
public class StringRequest extends Request {

    public StringRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    Object parse(String contentType, byte[] body) {
        Charset charset = Charset.forName("UTF-8");
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    charset = Charset.forName(part.substring(8).replace("\"", "").trim());
                }
            }
        }
        return new String(body, charset);
    }
}
