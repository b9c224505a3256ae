/*
 * Gives subclasses a transform method that turns an Observable of the server's BasisEntity wrapper
 * into an Observable of its result_info payload. The source is retried with FastRetryWhen, and
 * each emitted wrapper is mapped by result_code to either its payload or an error. FastTransformer
 * then switches schedulers for the whole chain.
 */
package com.ralnera.englishthinking.retrofit.repository;

import android.accounts.NetworkErrorException;

import com.aries.library.fast.retrofit.FastNullException;
import com.aries.library.fast.retrofit.FastRetryWhen;
import com.aries.library.fast.retrofit.FastTransformer;
import com.ralnera.englishthinking.base.BasisEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * description： 数据仓库基础类
 */
public abstract class TTFBaseRepository {

    /**
     * 变同步数据到异步数据并切换线程
     *
     * @param observable 原Observable
     * @param <T>        泛型
     * @return 新Observable
     */
    protected <T> Observable<T> transform(Observable<BasisEntity<T>> observable) {
        //异步切换同步，连接flatMap给数据分发数据，切换线程
        return FastTransformer.switchSchedulers(observable.retryWhen(new FastRetryWhen()).flatMap((Function<BasisEntity<T>, ObservableSource<T>>) basisEntity -> {
            // retryWhen is applied upstream of this flatMap, so the errors raised here for a bad
            // result_code or a missing payload are not retried and go straight to the subscriber.
            if (null == basisEntity) {//错误的无需转换Json
                return Observable.error(new NetworkErrorException());
            } else if (basisEntity.result_code.equals("0")) {//成功后的解析
                if (null != basisEntity.result_info) {//成功并返回内容
                    return Observable.just(basisEntity.result_info);
                } else {//成功并未返回内容 感觉是不可能不返回内容呢,不如直接报个空吧
                    return Observable.error(new FastNullException());
                }
            } else if (basisEntity.result_code.equals("-1")) {//全局异常
                // A "-1" code is handled exactly like "0": a present result_info is emitted as
                // data, not as an error.
                if (null != basisEntity.result_info) {//成功并返回内容
                    return Observable.just(basisEntity.result_info);
                } else {//返回空结果
                    return Observable.error(new FastNullException());
                }
            } else {//失败的解析,可要可不要吧算
                // Any other code becomes a NetworkErrorException carrying the server's err_msg.
                return Observable.error(new NetworkErrorException(basisEntity.err_msg));
            }
        }));
    }
}
