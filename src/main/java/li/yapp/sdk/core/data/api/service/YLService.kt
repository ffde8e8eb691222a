package li.yapp.sdk.core.data.api.service

import li.yapp.sdk.core.data.api.response.ActivationJSON
import li.yapp.sdk.core.data.api.response.LayoutJSON
import li.yapp.sdk.features.catalog.data.api.CatalogDetailJSON
import li.yapp.sdk.features.catalog.data.api.CatalogJSON
import li.yapp.sdk.features.coupon.data.api.YLCouponDetailJSON
import li.yapp.sdk.features.coupon.data.api.YLCouponJSON
import li.yapp.sdk.features.form2.data.api.Form2LayoutJSON
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The content server's API, relative to YLAPIUtil.endpoint.
 */
interface YLService {

    /** Where a redirect (tab or link) leads. */
    @GET("api/tab/redirect/{id}")
    suspend fun getRedirectLocation(@Path("id") id: String): Response<li.yapp.sdk.features.redirect.data.api.YLRedirectJSON>

    /** The settings of a web screen: the page it shows and how. */
    @GET
    suspend fun getCustomDetail(@Url url: String): Response<li.yapp.sdk.features.webview.data.api.CustomDetailJSON>

    @GET("api/activation/{activationCode}")
    suspend fun activation(@Path("activationCode") activationCode: String): Response<ActivationJSON>

    @GET("api/layout")
    suspend fun layout(): Response<LayoutJSON>

    /**
     * Registers the device's push token for the app of the activation code.
     */
    @FormUrlEncoded
    @POST("api/push/token")
    suspend fun registerPushToken(
        @Field("activationCode") activationCode: String,
        @Field("token") token: String,
    ): Response<Unit>

    @FormUrlEncoded
    @POST("api/auth/email")
    suspend fun sendSignInEmail(@Field("email") email: String): Response<Unit>

    /** Signs the app's user in with the account's email and its code; a wrong code is refused (401). */
    @FormUrlEncoded
    @POST("api/auth/login")
    suspend fun signIn(@Field("email") email: String, @Field("code") code: String): Response<Unit>

    /** The app's notification history. */
    @GET("api/notification")
    suspend fun getNotifications(): Response<li.yapp.sdk.features.notification.data.api.YLNotificationJSON>

    /** The feed of a tab's screen, for its title. */
    @GET
    suspend fun getAppFeed(@retrofit2.http.Url url: String): Response<li.yapp.sdk.model.gson.fragmented.YLAppJSON>

    /** The book list of a book tab. */
    @GET
    suspend fun getBookList(@Url url: String): Response<li.yapp.sdk.features.ebook.data.api.YLBookJSON>

    /** The detail of a book. */
    @GET
    suspend fun getBookDetail(@Url url: String): Response<li.yapp.sdk.features.ebook.data.api.YLBookDetailJSON>

    /** The pages of a book. */
    @GET
    suspend fun getBookSku(@Url url: String): Response<li.yapp.sdk.features.ebook.data.api.YLBookSkuJSON>

    @GET
    suspend fun getCatalog(@Url url: String): Response<CatalogJSON>

    @GET
    suspend fun getCatalogDetail(@Url url: String): Response<CatalogDetailJSON>

    /** The layout of a form (Form2). */
    @GET
    suspend fun getForm2Layout(@Url url: String): Response<Form2LayoutJSON>

    /** Sends a filled form (Form2) by its input keys; the server answers the complete page. */
    @FormUrlEncoded
    @POST
    suspend fun sendForm2(@Url url: String, @FieldMap fields: Map<String, String>): Response<Form2LayoutJSON.PageJSON>

    /** The address of a zip code (Form2's address input). */
    @GET
    suspend fun getAddress(@Url url: String): Response<li.yapp.sdk.features.form2.data.api.AddressResponseJSON>

    @GET
    suspend fun requestCouponLayout(@Url url: String, @QueryMap queryMap: Map<String, String>): Response<YLCouponJSON>

    @GET
    suspend fun requestCouponDetailLayout(@Url url: String, @QueryMap queryMap: Map<String, String>): Response<YLCouponDetailJSON>

    /**
     * Uses the coupon on the server; it is shown as used from then on.
     */
    @FormUrlEncoded
    @POST("api/coupon/use")
    suspend fun useCoupon(@Field("couponId") couponId: String): Response<Unit>

    /** A member's point card; memberToken is the member's login token, left out when there is none. */
    @GET
    suspend fun getPointCard2(
        @Url url: String,
        @retrofit2.http.Query("member_token") memberToken: String?,
    ): Response<li.yapp.sdk.features.point2.domain.entity.YLPointCardJSON>

    /** Ends the member's login to the point card [id]. */
    @FormUrlEncoded
    @POST("api/pointcard2/logout")
    suspend fun logoutPointCard2(@Field("id") id: String): Response<Unit>

    /** The settings of a point card (version 1) tab; [url]: the tab's link. */
    @GET
    suspend fun requestPointCard1(@Url url: String): Response<li.yapp.sdk.features.point1.data.api.YLMypageJSON>

    /** The layout of the block page at [url]. */
    @GET
    suspend fun getAtomLayout(@Url url: String): Response<li.yapp.sdk.features.atom.data.api.AtomLayoutJSON>

    /** The layout of the health-care screen at [url]. */
    @GET
    suspend fun getHealthCareLayout(@Url url: String): Response<li.yapp.sdk.features.healthcare.data.HealthCareLayoutJSON>

    /** The items that a block's data [url] answers. */
    @GET
    suspend fun getAtomData(@Url url: String): Response<li.yapp.sdk.features.atom.data.api.AtomDataJSON>

    /** The same answer as [getAtomData], as its JSON text. */
    @GET
    suspend fun getAtomDataText(@Url url: String): Response<okhttp3.ResponseBody>

    /** The user's answer to the review dialog: a star count (0: declined) and its trigger. */
    @FormUrlEncoded
    @POST("api/review")
    suspend fun sendReview(@Field("star") starCount: Int, @Field("trigger") trigger: String): Response<Unit>

    /** A scroll menu's items and settings. */
    @GET
    suspend fun requestScrollMenuLayout(@retrofit2.http.Url url: String): Response<li.yapp.sdk.features.scrollmenu.data.api.YLScrollMenuJSON>

    /** The app's legal texts. */
    @GET
    suspend fun getLegal(@Url url: String): Response<li.yapp.sdk.features.legal.data.api.LegalJSON>

    /** A video tab's feed. */
    @GET
    suspend fun getVideo(@Url url: String): Response<li.yapp.sdk.features.video.data.api.YLVideoJSON>

    /** A photo tab's feed. */
    @GET
    suspend fun getPhoto(@Url url: String): Response<li.yapp.sdk.features.photo.data.api.YLPhotoJSON>

    /** A shop page: the shop list or a shop's detail. */
    @GET
    suspend fun getShop(@Url url: String): Response<li.yapp.sdk.features.shop.data.api.YLShopJSON>

    /** The ids of the user's favourite contents. */
    @GET("api/favorite")
    suspend fun getFavorites(): Response<okhttp3.ResponseBody>

    /** Marks a content as a favourite of the user or not. */
    @FormUrlEncoded
    @POST("api/favorite")
    suspend fun setFavorite(@Field("id") id: String, @Field("favorite") isFavorite: Boolean): Response<Unit>

    /** The feed of a home slideshow tab. */
    @GET
    suspend fun getHomeFeed(@Url url: String): Response<li.yapp.sdk.features.animationlayout.data.api.YLHomeJSON>

    /** The frames of a photo frame screen. */
    @GET
    suspend fun getPhotoFrame(@Url url: String): Response<li.yapp.sdk.features.photoframe.data.api.YLPhotoFrameJSON>

    /** The images of an AR screen and their movies. */
    @GET
    suspend fun getARCoreAugmentedImage(@Url url: String): Response<li.yapp.sdk.features.ar.data.api.YLARCoreAugmentedImageJSON>

    /** The playlist of a music tab. */
    @GET
    suspend fun getMusic(@Url url: String): Response<li.yapp.sdk.features.music.data.api.YLMusicJSON>

    /** Checks the user in at the shop [shopId] from the device's location. */
    @FormUrlEncoded
    @POST("api/checkin")
    suspend fun checkin(
        @Field("id") shopId: String,
        @Field("latitude") latitude: Double,
        @Field("longitude") longitude: Double,
    ): Response<li.yapp.sdk.features.shop.data.api.CheckinJSON>

    /** A profile (bio) or PR page, shown in a popup. */
    @GET
    suspend fun getBio(@Url url: String): Response<li.yapp.sdk.model.gson.fragmented.YLBioJSON>

    /** The PR articles whose title or summary holds the keyword. */
    @FormUrlEncoded
    @POST("api/pr/search")
    suspend fun searchPr(@Field("keyword") keyword: String): Response<li.yapp.sdk.features.news.data.api.YLPrJSON>

    /** A stamp card. */
    @GET
    suspend fun getWeldetor(@Url url: String): Response<li.yapp.sdk.features.weldetor.data.api.YLWeldetorJSON>

    /** Puts a stamp on the card [id] with the code read at the shop; the server answers the card. */
    @FormUrlEncoded
    @POST("api/weldetor/stamp")
    suspend fun putWeldetorStamp(@Field("id") id: String, @Field("code") code: String): Response<li.yapp.sdk.features.weldetor.data.api.YLWeldetorJSON>

    /** Calls the server action of a card's button (a link of type application/json); it answers the card. */
    @FormUrlEncoded
    @POST
    suspend fun requestWeldetorCall(@Url url: String, @Field("id") id: String): Response<li.yapp.sdk.features.weldetor.data.api.YLWeldetorJSON>
}
