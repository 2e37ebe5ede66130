/*
 * Runs one blocking form POST per subscription and emits the parsed envelope. The params become a
 * URL-encoded body, and the UTF-8 JSON reply is read into GeneralResultBean<T>. The stream then
 * ends either with onNext and onComplete, or with an error that includes InterfaceFailException
 * for a code other than 0.
 */
package com.norsalia.users.net;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norsalia.users.beans.GeneralResultBean;
import com.norsalia.users.exception.InterfaceFailException;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class GeneralOnSubscribe<T> implements ObservableOnSubscribe<GeneralResultBean<T>> {

    private final String url;
    private final HashMap<String, Object> params;
    private final Class<T> resultClass;

    public GeneralOnSubscribe(String url, String module, String cmd, HashMap<String, Object> params, Class<T> resultClass) {
        // No separator goes before module, so url must end with a slash: ".../cmd/" with "home"
        // and "mainInputSearch" gives ".../cmd/home/mainInputSearch".
        this.url = url + module + "/" + cmd;
        this.params = params;
        this.resultClass = resultClass;
    }

    @Override
    public void subscribe(ObservableEmitter<GeneralResultBean<T>> emitter) {
        try {
            Uri.Builder form = new Uri.Builder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                form.appendQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // setDoOutput(true) makes HttpURLConnection send a POST.
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.build().getEncodedQuery().getBytes("UTF-8"));
            GeneralResultBean<T> bean;
            try (Reader in = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                // getParameterized keeps T at runtime, so Gson parses result as resultClass and
                // not as a generic map.
                bean = new Gson().fromJson(in, TypeToken.getParameterized(GeneralResultBean.class, resultClass).getType());
            }
            if (bean.getCode() != 0) {
                throw new InterfaceFailException(bean.getMsg());
            }
            emitter.onNext(bean);
            emitter.onComplete();
        } catch (Exception e) {
            // tryOnError: no crash when a disposed request fails
            emitter.tryOnError(e);
        }
    }
}
