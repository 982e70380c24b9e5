/*
 * Builds a request from the subclass's bean and encodes the bean's non-static, non-transient
 * fields as name=value pairs. It sends them over HttpURLConnection on a shared thread pool. The
 * answer is posted back to the main looper, where the load dialog is dismissed. The callback then
 * gets timeout for any I/O failure, noData for blank text, or success with the Gson-parsed object
 * and the raw text. setGetMethod, setLoadDialog and setReqCallBack belong before excute, which
 * reads them.
 */
package com.core.base.http;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.core.base.bean.BaseReqeustBean;
import com.core.base.callback.ISReqCallBack;
import com.core.base.utils.PL;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the bean that createRequestBean gives off the main thread (its fields as the parameters)
 * and answers the callback on the main thread.
 */
public abstract class BaseRequestTask {

    private static final String TAG = "BaseRequestTask";
    /**
     * Used for both the connect and the read timeout, 15 s each; either one expiring throws an
     * IOException that ends as timeout().
     */
    private static final int TIMEOUT_MILLIS = 15000;
    /**
     * Shared by all tasks; a cached pool makes threads as needed and reuses idle ones, so
     * concurrent requests don't queue behind one another.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private boolean getMethod;
    private boolean noCache;
    private Dialog loadDialog;
    /**
     * Raw type, so any ISReqCallBack fits; the no-argument excute finds its type argument by
     * reflection.
     */
    private ISReqCallBack reqCallBack;

    public abstract BaseReqeustBean createRequestBean();

    /**
     * @param getMethod GET with the parameters in the query instead of a POST form
     * @param noCache   never answer from an HTTP cache
     */
    public void setGetMethod(boolean getMethod, boolean noCache) {
        this.getMethod = getMethod;
        this.noCache = noCache;
    }

    public void setLoadDialog(Dialog loadDialog) {
        this.loadDialog = loadDialog;
    }

    public void setReqCallBack(ISReqCallBack reqCallBack) {
        this.reqCallBack = reqCallBack;
    }

    /**
     * Parses the answer into the callback's type argument (none for a raw callback).
     */
    public void excute() {
        // A type is found only when the callback's class itself implements ISReqCallBack with a
        // concrete class argument. For example, new ISReqCallBack<VideoListResponse>(){} gives
        // VideoListResponse. A subclass of such a class, or an argument like List<X>, leaves null,
        // and success then gets a null result.
        Class<?> responseClass = null;
        if (reqCallBack != null) {
            for (Type type : reqCallBack.getClass().getGenericInterfaces()) {
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == ISReqCallBack.class
                        && ((ParameterizedType) type).getActualTypeArguments()[0] instanceof Class) {
                    responseClass = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
        }
        excute(responseClass);
    }

    public void excute(final Class<?> responseClass) {
        BaseReqeustBean bean = createRequestBean();
        if (bean == null) {
            PL.e(TAG, "No request bean, nothing sent.");
            return;
        }
        final String url = TextUtils.isEmpty(bean.getCompleteUrl())
                ? bean.getRequestUrl() + bean.getRequestMethod() : bean.getCompleteUrl();
        // Encoded on the calling thread, so the bean's values are taken at the moment excute runs.
        final String params = encodeParams(bean);
        if (loadDialog != null) {
            loadDialog.show();
        }
        // Results come back through the main looper, so the dialog and the callback run on the UI
        // thread whatever thread called excute.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String raw = null;
                try {
                    raw = send(url, params);
                } catch (IOException e) {
                    PL.e(TAG, url + " failed: " + e);
                }
                final String rawResult = raw;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(responseClass, rawResult);
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void deliver(Class<?> responseClass, String rawResult) {
        // Dismissed before the callback runs, even when there is no callback.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        if (reqCallBack == null) {
            return;
        }
        if (rawResult == null) {
            reqCallBack.timeout("timeout");
        } else if (TextUtils.isEmpty(rawResult.trim())) {
            reqCallBack.noData();
        } else {
            Object result = null;
            // A parse failure leaves result null but still calls success with the raw text, so
            // callers must handle a null result.
            if (responseClass != null) {
                try {
                    result = new Gson().fromJson(rawResult, responseClass);
                } catch (RuntimeException e) {
                    PL.e(TAG, "Unreadable response: " + e.getMessage());
                }
            }
            reqCallBack.success(result, rawResult);
        }
    }

    private String send(String url, String params) throws IOException {
        PL.i(TAG, url + " ? " + params);
        // For GET, the parameters follow "&" when the URL already has a query, else "?". For
        // example, "h/a.app?x=1" with "k=v" gives "h/a.app?x=1&k=v". Empty params still add the
        // separator.
        HttpURLConnection connection = (HttpURLConnection) new URL(getMethod
                ? url + (url.contains("?") ? "&" : "?") + params : url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        // With noCache set, an installed HTTP response cache is not consulted.
        connection.setUseCaches(!noCache);
        try {
            if (!getMethod) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // Closing the output stream ends the form body before the response is read.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(params.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                // The body is read whole and decoded as UTF-8 whatever charset the response
                // declares.
                return body.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String encodeParams(BaseReqeustBean bean) {
        StringBuilder query = new StringBuilder();
        // Walks from the concrete class up to, but not including, BaseReqeustBean, so the base's
        // transient fields are never reached. A plain BaseReqeustBean skips the loop and gives an
        // empty string.
        for (Class<?> c = bean.getClass(); c != BaseReqeustBean.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(bean);
                    // Null fields are left out. Values pass through String.valueOf and are
                    // URL-encoded in UTF-8; for example, category "a b" becomes category=a+b.
                    if (value != null) {
                        query.append(query.length() == 0 ? "" : "&").append(field.getName()).append('=')
                                .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
                    }
                } catch (IllegalAccessException | IOException e) {
                    PL.e(TAG, field.getName() + ": " + e.getMessage());
                }
            }
        }
        return query.toString();
    }
}
