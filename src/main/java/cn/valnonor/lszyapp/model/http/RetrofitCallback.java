/*
 * Retrofit callback base that sends 2xx responses to onSuccess and all others to onFailure with
 * the HTTP status message; onLoading is an empty hook that upload code can override for progress.
 */
package cn.valnonor.lszyapp.model.http;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 上传回调: onLoading 报告已写出的字节数
 */
public abstract class RetrofitCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(call, response);
        } else {
            onFailure(call, new Throwable(response.message()));
        }
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    /**
     * @param total    总字节数
     * @param progress 已写出的字节数
     */
    public void onLoading(long total, long progress) {
    }
}
