/*
 * Sends HTTP requests through one shared Apache HttpClient and returns the response body as a
 * string, or null on failure. getInstance lazily builds the single instance, whose constructor
 * sets protocol, timeout and pool settings. httpGet puts parameters in the query string, and
 * httpPost sends them as a form body. httpPostWithFile assembles a multipart body in memory from
 * parameter and file parts. All three end in execute, which adds caller headers and keeps the body
 * only for status 200.
 */
package com.renlavex.babytest.net;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class BDHttpHelper {

    /**
     * One client is shared by every request; its thread-safe connection manager lets several
     * threads use it at once.
     */
    private HttpClient customerHttpClient;
    public static BDHttpHelper mHttpClientHelper;

    private BDHttpHelper() {
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
        // With expect-continue on, requests that carry a body first send an Expect: 100-continue
        // header and wait for the server's go-ahead before sending the body.
        HttpProtocolParams.setUseExpectContinue(params, true);
		HttpProtocolParams.setUserAgent(params,
				"Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");

        // The limits are 5000 ms to obtain a pooled connection, 5000 ms to connect, and 10000 ms
        // of read inactivity. Exceeding one throws an exception, which execute turns into null.
        ConnManagerParams.setTimeout(params, 5000);
        HttpConnectionParams.setConnectionTimeout(params, 5000);
        HttpConnectionParams.setSoTimeout(params, 10000);

        // Caps the pool at 800 connections in total; the per-route limit stays at the library
        // default.
        ConnManagerParams.setMaxTotalConnections(params, 800);

        SchemeRegistry schReg = new SchemeRegistry();
        // http uses plain sockets on port 80 and https uses the library's default SSL factory on
        // port 443; a URL with any other scheme cannot be executed.
        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);

        customerHttpClient = new DefaultHttpClient(conMgr, params);
    }

    /**
     * Joins the parameter string with ? when the URL has no query yet, else with &. For example,
     * "a/list" becomes "a/list?x=1" and "a/list?p=2" becomes "a/list?p=2&x=1". Null parameters
     * leave the URL as given.
     */
    public String httpGet(String httpUrl, BDRequestParameters mRequestParameters, HashMap<String, String> header) {
        if (mRequestParameters != null) {
            String param = mRequestParameters.getRquestParam();
            if (httpUrl.indexOf("?") != -1)
                httpUrl = httpUrl + "&" + param;
            else
                httpUrl = httpUrl + "?" + param;
        }
        HttpGet httpGet = new HttpGet(httpUrl);
        System.out.println("test-url" + httpGet.getURI());
        return execute(httpGet, header);
    }

    /**
     * Sends the same parameter string as a UTF-8 form body. With null parameters no request is
     * made and null is returned; a failure while building the entity also returns null.
     */
    public String httpPost(String httpUrl, BDRequestParameters mRequestParameters, HashMap<String, String> header) {
        HttpPost httpPost = new HttpPost(httpUrl);
        if (mRequestParameters != null) {
            try {
                StringEntity entity = new StringEntity(mRequestParameters.getRquestParam(), HTTP.UTF_8);
                entity.setContentType("application/x-www-form-urlencoded");
                httpPost.setEntity(entity);
                return execute(httpPost, header);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Any status other than 200, or any exception, gives null, so callers cannot tell an error
     * status from a network failure.
     */
    private String execute(HttpUriRequest mHttpUriRequest, HashMap<String, String> header) {
        String responseData = null;
        try {
            mHttpUriRequest = setHeader(mHttpUriRequest, header);
            HttpResponse response = customerHttpClient.execute(mHttpUriRequest);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                // Reading the whole entity consumes it, which hands the pooled connection back.
                // The charset comes from the response and defaults to ISO-8859-1 when none is
                // declared.
                responseData = EntityUtils.toString(entity);
            } else {
                // Aborting releases the connection without reading the unused body, so it is not
                // left held from the pool.
                mHttpUriRequest.abort();
            }
        } catch (Exception e) {
            if (mHttpUriRequest != null) {
                mHttpUriRequest.abort();
            }
            e.printStackTrace();
        }

        return responseData;
    }

    /**
     * addHeader appends, so a name already set on the request, such as Content-Type on the
     * multipart post, gets a second value instead of being replaced. A null map adds nothing.
     */
    private HttpUriRequest setHeader(HttpUriRequest mHttpUriRequest, HashMap<String, String> headerMap) {
        if (headerMap != null) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                mHttpUriRequest.addHeader(entry.getKey(), entry.getValue());
            }
            return mHttpUriRequest;
        } else {
            return mHttpUriRequest;
        }
    }

    /**
     * This fixed part delimiter must match the boundary sent in the Content-Type header and must
     * not occur inside any part's content.
     */
    private static final String BOUNDARY = "7d62bf2f9066c";

    private static final String MP_BOUNDARY = "--" + BOUNDARY;

    private static final String END_MP_BOUNDARY = "--" + BOUNDARY + "--";

    /**
     * 上传文件拼接页面请求信息
     */
    public String httpPostWithFile(String httpUrl, BDRequestParameters mRequestParameters, List<BDFilePart> fileList,
            HashMap<String, String> header) {
        HttpPost httpPost = new HttpPost(httpUrl);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            httpPost.setHeader("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

            // Parameters are written first, then files, then the closing delimiter. The whole
            // body, including every file's bytes, is held in memory before sending.
            if (mRequestParameters != null) {
                byte[] paramByte = paramToHttpFormat(mRequestParameters);
                if (paramByte != null && paramByte.length > 0) {
                    out.write(paramByte);
                }
            }

            if (fileList != null) {
                for (BDFilePart fileItem : fileList) {
                    if (fileItem.filePath != null && !fileItem.equals("")) {
                        byte[] fileByte = fileToHttpFormat(fileItem.fieldName, fileItem.filePath, fileItem.fileType);
                        // A file that could not be read comes back as null and is left out, and
                        // the upload goes on with the remaining parts.
                        if (fileByte != null && fileByte.length > 0) {
                            out.write(fileByte);
                        }
                    }
                }
            }
            // The closing delimiter is always written, even when there are no parts. Each part
            // already ends with the line break that opens it.
            out.write(END_MP_BOUNDARY.getBytes());

            byte[] finalByte = out.toByteArray();
            out.close();
            ByteArrayEntity mByteArrayEntity = new ByteArrayEntity(finalByte);

            httpPost.setEntity(mByteArrayEntity);
            httpPost.getAllHeaders();
            return execute(httpPost, header);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将传递信息转换为Http请求信息格式
     */
    private static byte[] paramToHttpFormat(BDRequestParameters mRequestParameters) {
        // Each entry becomes one part: a delimiter line, a disposition header with the key, a
        // blank line, then the value and CRLF. HashMap order is not fixed, so parts may appear in
        // any order. getBytes uses the platform default charset.
        HashMap<String, String> mParameters = mRequestParameters.getRequestParameters();
        StringBuffer sb = new StringBuffer();
        Iterator<Map.Entry<String, String>> iter = mParameters.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(MP_BOUNDARY).append("\r\n");
            sb.append("content-disposition: form-data; name=\"").append(key).append("\"\r\n\r\n");
            sb.append(value).append("\r\n");
        }
        return sb.toString().getBytes();
    }

    /**
     * 把文件转换成Http请求信息格式
     */
    private static byte[] fileToHttpFormat(String fieldName, String filePath, String fileType) {

        StringBuilder temp = new StringBuilder();
        temp.append(MP_BOUNDARY).append("\r\n");
        // The filename sent is the text after the last slash, so "/sdcard/pics/a.jpg" gives
        // "a.jpg". A path with no slash makes lastIndexOf return -1, so the whole path is used.
        temp.append("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"")
                .append(filePath.substring(filePath.lastIndexOf("/") + 1)).append("\"\r\n");
        // A null or empty type falls back to image/png.
        String filetype = fileType == null || fileType.equals("") ? "image/png" : fileType;
        temp.append("Content-Type: ").append(filetype).append("\r\n\r\n");
        byte[] res = temp.toString().getBytes();
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bos.write(res);
            FileInputStream input = new FileInputStream(filePath);
            byte[] buffer = new byte[50 * 1024];
            int count = 0;
            // Copies the file in 50 KB chunks after the part headers; the CRLF written next ends
            // the part before the following delimiter.
            while ((count = input.read(buffer)) != -1) {
                bos.write(buffer, 0, count);
            }
            input.close();
            bos.write("\r\n".getBytes());
            byte[] bs = bos.toByteArray();
            bos.close();
            return bs;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Creates the instance on the first call and returns that same instance afterward, so all
     * callers share one client and pool.
     */
    public static BDHttpHelper getInstance() {
        if (mHttpClientHelper == null) {
            mHttpClientHelper = new BDHttpHelper();
        }
        return mHttpClientHelper;
    }

}
