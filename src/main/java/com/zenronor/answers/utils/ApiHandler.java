/*
 * A Retrofit interface: each path is resolved against the base URL of the Retrofit instance that
 * creates it. FormUrlEncoded POSTs send each @Field as a form field, and the GETs send no body.
 * Every method returns an unexecuted Call, which the caller must execute or enqueue once, then
 * read the JSON from the ResponseBody and close it.
 */
package com.zenronor.answers.utils;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The app's backend. Every call answers JSON, read by the caller from the raw body.
 */
public interface ApiHandler {

    @FormUrlEncoded
    @POST("api/login")
    Call<ResponseBody> doLogin(@Field("userName") String userName, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/forgot-password")
    Call<ResponseBody> doforgetpass(@Field("email") String email);

    @FormUrlEncoded
    @POST("api/account")
    Call<ResponseBody> doaccounts(@Field("newPassword") String newPassword);

    @FormUrlEncoded
    @POST("api/planner")
    Call<ResponseBody> getPlanDetails(@Field("date") String date);

    @GET("api/courses")
    Call<ResponseBody> getcoursesweb();

    @GET("api/cuisines")
    Call<ResponseBody> getcuisinesweb();

    @FormUrlEncoded
    @POST("api/recipes/course")
    Call<ResponseBody> getrecipeswebCourse(@Field("courseID") String courseID);

    @FormUrlEncoded
    @POST("api/recipes/cuisine")
    Call<ResponseBody> getrecipeswebCuisine(@Field("cuisineID") String cuisineID);

    /**
     * The boolean add is sent as the form text true or false, like the other boolean fields in
     * this interface.
     */
    @FormUrlEncoded
    @POST("api/planner/update")
    Call<ResponseBody> getAddRemove(@Field("pDayStart") String pDayStart, @Field("courseTag") String courseTag,
                                    @Field("recTitle") String recTitle, @Field("add") boolean add,
                                    @Field("recID") String recID, @Field("plannerID") String plannerID);

    @FormUrlEncoded
    @POST("api/planner/share")
    Call<ResponseBody> getSharedayStart(@Field("pDayStart") String pDayStart);

    /**
     * recipeID is an int here and fills the {recipeID} path segment, while the other recipe calls
     * send the id as a text form field.
     */
    @GET("api/recipe/{recipeID}")
    Call<ResponseBody> getRecipewebDetails(@Path("recipeID") int recipeID);

    /**
     * Both values go as text; the server keeps the count, so a later details request returns it.
     */
    @FormUrlEncoded
    @POST("api/recipe/servings")
    Call<ResponseBody> getUpdateservings(@Field("recipeID") String recipeID, @Field("servings") String servings);

    /**
     * The favorite flag is sent as true or false; the caller picks it from the star's current
     * state.
     */
    @FormUrlEncoded
    @POST("api/favorites/update")
    Call<ResponseBody> getAddRemovefavorite(@Field("recipeID") String recipeID, @Field("favorite") boolean favorite);

    @FormUrlEncoded
    @POST("api/recipe/rating")
    Call<ResponseBody> getRecipewebrating(@Field("rating") String rating, @Field("userID") String userID,
                                          @Field("recipeID") String recipeID);

    @GET("api/favorites")
    Call<ResponseBody> getFavoritesweb();

    @GET("api/shopping")
    Call<ResponseBody> getshoppingweb();

    /**
     * remove and recipeID go along with the ingredient id, so the server can find the line within
     * a recipe's ingredients.
     */
    @FormUrlEncoded
    @POST("api/shopping/remove")
    Call<ResponseBody> getRemoveIngredient(@Field("ingID") String ingID, @Field("remove") boolean remove,
                                           @Field("recipeID") String recipeID);

    @FormUrlEncoded
    @POST("api/shopping/add")
    Call<ResponseBody> getAddShoppingwebcustom(@Field("ingredient") String ingredient, @Field("categoryID") String categoryID);

    @FormUrlEncoded
    @POST("api/shopping/share")
    Call<ResponseBody> getShoppingwebshare(@Field("email") String email);
}
