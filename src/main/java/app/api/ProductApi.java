/*
 * Declares one parameterless Retrofit GET that returns a list of ProductInfo.
 */
package app.api;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;

import app.user.model.ProductInfo;

public interface ProductApi {
    //拥有的产品列表
    @GET("product/ownerByUser")
    Observable<List<ProductInfo>> getOwnedProducts();
}
