/*
 * Wraps the Play Billing client for subscriptions and publishes its results through state flows.
 * connectBillingClient creates or reuses the client and suspends until setup ends. queryPurchases
 * and queryOwnedPurchases call it first whenever the client is not ready. Product details go to
 * productsFlow, and owned purchases and purchase updates go to purchasesFlow through
 * processPurchases. loadPlanCount waits on productsFlow, which is first filled from onCreate or
 * refreshPurchases.
 */
package ixvelio.app.remove.repository

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.remove.service.ApiService
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResult
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.querySkuDetails
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.image.ops.RemoteConfigs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import model.Product
import timber.log.Timber
import kotlin.coroutines.resume

/**
 * 管理订阅：维护与 Google Play 结算客户端的连接，查询商品与购买记录，并处理购买更新。
 */
class SubscriptionRepository(
  private val context: Context,
  val planProvider: RemoteConfigs,
  private val config: ApiService,
) : DefaultLifecycleObserver, PurchasesUpdatedListener {
  /**
   * The supervisor job keeps one failed launch from cancelling the others. This scope is not tied
   * to any lifecycle, so its work can outlive the owner.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
  var billingClient: BillingClient? = null
    private set

  /**
   * Null before any result arrives or after onDestroy clears it; an empty list means a query ran
   * and found nothing.
   */
  val purchasesFlow = MutableStateFlow<List<Purchase>?>(null)

  val productsFlow = MutableStateFlow<List<Product>?>(null)

  private val readyFlow = MutableStateFlow(false)

  /**
   * True while a startConnection call is pending; connectBillingClient waits for it to turn false
   * before starting its own connection.
   */
  @JvmField val connectingFlow = MutableStateFlow(false)

  /**
   * -1 marks the value as not yet computed; once loadPlanCount stores 0 or more, every later call
   * returns it unchanged.
   */
  private var cachedPlanCount: Int = -1

  /** 结算客户端已创建且已连接。 */
  val isBillingReady: Boolean
    get() = billingClient?.isReady == true

  /** 创建时在生命周期作用域内查询商品。 */
  override fun onCreate(owner: LifecycleOwner) {
    owner.lifecycleScope.launch { queryPurchases() }
  }

  /** 销毁时断开与 *Billing* 库的连接并清空购买记录。 */
  override fun onDestroy(owner: LifecycleOwner) {
    // Only a ready client is closed and dropped; a client that is still connecting or already
    // disconnected is left in place.
    if (isBillingReady) {
      billingClient?.endConnection()
      billingClient = null
      purchasesFlow.update { null }
    }
  }

  /** 根据远程配置计算用户可用的订阅计划（[cachedPlanCount]）。若已缓存则直接返回。 */
  suspend fun loadPlanCount(): Int {
    if (cachedPlanCount != -1) {
      return cachedPlanCount
    } else {
      val plans = RemoteConfigs.getPremiumPlans().orEmpty()
      val planIds = plans.map { it.productId.orEmpty() }.filter { it.isNotEmpty() }

      // With no configured plan IDs the count is 0, and productsFlow is not awaited at all.
      if (planIds.isEmpty()) {
        cachedPlanCount = 0
      } else {
        // 等待第一份已加载的商品列表
        val productDetails = productsFlow.filterNotNull().firstOrNull()

        // filterNotNull().firstOrNull() suspends until queryPurchases publishes a list, because a
        // StateFlow never completes on its own.
        if (productDetails != null) {
          // Keeps the largest getCount among enabled products, so enabled counts 1, 3 and 12 give
          // 12; with no enabled product the count stays 0.
          var count = 0
          for (product in productDetails.filter { it.isEnabled() }) {
            val value = product.getCount()
            if (value > count) {
              count = value
            }
          }
          cachedPlanCount = count
        } else {
          cachedPlanCount = 0
        }
      }

      return cachedPlanCount
    }
  }

  /** 通用的商品详情查询方法，根据类型（"inapp" 或 "subs"）和商品 ID 列表获取 ProductDetails。 */
  suspend fun queryProductDetails(
    type: String,
    skuIds: List<String>,
  ): ProductDetailsResult {
    // An empty ID list returns an empty result without touching the client.
    if (skuIds.isEmpty()) {
      return ProductDetailsResult(BillingResult(), emptyList())
    }

    val products = skuIds.map { skuId ->
      QueryProductDetailsParams.Product.newBuilder()
        .setProductId(skuId)
        .setProductType(type)
        .build()
    }
    val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()

    return withContext(Dispatchers.IO) {
      // A null client yields an empty list with a default BillingResult instead of an error.
      billingClient?.queryProductDetails(params) ?: ProductDetailsResult(BillingResult(), emptyList())
    }
  }

  /** 根据 SKU 类型（"inapp" 或 "subs"）和 SKU ID 列表获取 SkuDetails。 */
  private suspend fun querySkuDetails(
    type: String,
    skuIds: ArrayList<String>,
  ): SkuDetailsResult {
    if (skuIds.isEmpty()) {
      return SkuDetailsResult(BillingResult(), emptyList())
    } else {
      val params = SkuDetailsParams.newBuilder()
        .setSkusList(ArrayList<String>(skuIds))
        .setType(type)
        .build()
      return withContext(Dispatchers.Main) {
        billingClient?.querySkuDetails(params) ?: SkuDetailsResult(BillingResult(), emptyList())
      }
    }
  }

  /** 启动购买流程；客户端未就绪时记录错误、尝试刷新并返回错误结果。 */
  fun launchBillingFlow2(activity: Activity, params: BillingFlowParams): BillingResult {
    // When the client is not ready, a refresh starts in the background and -1 returns at once, so
    // the caller has to launch the flow again after the client connects.
    return if (!isBillingReady) {
      val e = Exception("launchBillingFlow: BillingClient is not ready")
      Timber.tag("LogService").e(e, "launchBillingFlow")
      scope.launch { refreshPurchases() }
      val build = BillingResult.newBuilder()
        .setResponseCode(-1)
        .setDebugMessage("BillingClient is not ready")
        .build()
      build
    } else {
      // The !! relies on isBillingReady having just seen a non-null client.
      billingClient!!.launchBillingFlow(activity, params)
    }
  }

  /** 重新查询商品（productsFlow）并恢复购买记录（purchasesFlow）。 */
  fun refreshPurchases() {
    // The two launches run concurrently, and each connects the client itself if needed.
    scope.launch { queryPurchases() }
    scope.launch { restorePurchases() }
  }

  /**
   * 处理购买结果。
   *
   * 1. 若 `result.responseCode == 0` 即 Response is Ok，则调用 [processPurchases] 处理.
   * 2. 否则记录错误，并通过 ANALYTICS 上报商品 ID 与错误代码。
   */
  override fun onPurchasesUpdated(result: BillingResult, list: List<Purchase>?) {
    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
      processPurchases(list)
    } else {
      val throwable =
        Throwable("onPurchasesUpdated: ${result.responseCode} -- ${result.debugMessage}")
      Timber.e(throwable)

      // Reports the first product of the first purchase, or an empty string when the list is null
      // or empty.
      val productIds = list?.firstOrNull()?.products.orEmpty().firstOrNull().orEmpty()
      val parameters = Bundle().apply {
        putAll(
          bundleOf(
            "product_id" to productIds,
            "response_code" to result.responseCode.toString()
          )
        )
      }

      Firebase.analytics.logEvent("PREMIUM_PLAN_PURCHASED_FAILED", parameters)
    }
  }

  /** 将购买记录推送到中央数据源 **purchasesFlow**, 供不同 UI 消费。 */
  fun processPurchases(purchases: List<Purchase>?) {
    // Both branches push the list, including null, onto purchasesFlow inside a launch, so the new
    // value appears only after this method returns.
    if (purchases != null && purchases != purchasesFlow.value) {
      scope.launch { purchasesFlow.update { purchases } }
    } else {
      scope.launch { purchasesFlow.update { purchases } }
    }
  }

  /** 查询已拥有的订阅并交给 [processPurchases] 处理。 */
  suspend fun restorePurchases() {
    coroutineScope {
      processPurchases(queryOwnedPurchases(BillingClient.ProductType.SUBS))
    }
  }

  /** 连接到 Google Play 结算服务；已连接时直接返回 true。 */
  suspend fun connectBillingClient(): Boolean {
    // 已有连接进行中时，先等待其结束
    if (connectingFlow.value) {
      // Suspends until the pending connection finishes, then the client state is checked again
      // below.
      connectingFlow.first { !it }
    }
    return suspendCancellableCoroutine { continuation ->
      val client = billingClient
      // A closed client cannot reconnect, so a new one is built with this repository as its
      // purchase listener.
      if (client == null || client.connectionState == BillingClient.ConnectionState.CLOSED) {
        billingClient = BillingClient.newBuilder(context)
          .setListener(this)
          .enablePendingPurchases()
          .build()
      }
      if (billingClient?.isReady == true) {
        continuation.resume(true)
      } else {
        connectingFlow.update { true }
        billingClient?.startConnection(object : BillingClientStateListener {
          override fun onBillingSetupFinished(billingResult: BillingResult) {
            connectingFlow.update { false }
            // This guard prevents a second resume, which would throw, when the service disconnects
            // after setup has already resumed or after the caller was cancelled.
            if (continuation.isActive) {
              continuation.resume(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
            }
          }

          override fun onBillingServiceDisconnected() {
            connectingFlow.update { false }
            if (continuation.isActive) {
              continuation.resume(false)
            }
          }
        })
      }
    }
  }

  /**
   * 加载商品列表并更新 productsFlow：支持 ProductDetails 时使用商品详情查询，否则使用 SkuDetails 查询。
   */
  suspend fun queryPurchases() {
    // The connect result is ignored; if connecting fails, the queries below fall back to empty
    // lists.
    if (!isBillingReady) {
      connectBillingClient()
    }

    val instance = billingClient
    // Without PRODUCT_DETAILS support, or with a null client, the SkuDetails query is used
    // instead; both paths map their results to Product.
    val products =
      if (instance != null &&
        instance.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS).responseCode ==
        BillingClient.BillingResponseCode.OK
      ) {
        coroutineScope {
          val productIds =
            ArrayList(RemoteConfigs.getPremiumPlans().orEmpty().mapNotNull { it.productId })
          queryProductDetails(BillingClient.ProductType.SUBS, productIds)
            .productDetailsList.orEmpty()
            .map { Product(it) }
        }
      } else {
        coroutineScope {
          val skuIds =
            ArrayList(RemoteConfigs.getPremiumPlans().orEmpty().mapNotNull { it.productId })
          querySkuDetails(BillingClient.SkuType.SUBS, skuIds)
            .skuDetailsList.orEmpty()
            .map { Product(it) }
        }
      }

    // Even an empty list is published, which releases any loadPlanCount call waiting for a
    // non-null value.
    productsFlow.update { products }
  }

  /**
   * 查询用户已拥有的购买记录。
   *
   * @param productType 商品类型（"inapp" 或 "subs"）
   */
  private suspend fun queryOwnedPurchases(productType: String): List<Purchase> {
    if (!isBillingReady) {
      connectBillingClient()
    }

    return withContext(Dispatchers.IO) {
      val params = QueryPurchasesParams.newBuilder().setProductType(productType).build()
      // A null client or result gives an empty list, so callers cannot tell a failed query from
      // having no purchases.
      billingClient?.queryPurchasesAsync(params)?.purchasesList.orEmpty()
    }
  }
}
