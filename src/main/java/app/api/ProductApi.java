package app.api;

import java.util.List;

import i.b.a.b.d_2;

import retrofit2.http.GET;

import app.user.model.ProductInfo;

/**
 * A single GET with no parameters. The result is a plain list, not a PageResult.
 */
public interface ProductApi {
    //拥有的产品列表
    @GET("product/ownerByUser")
    d_2<List<ProductInfo>> getOwnedProducts();
}
