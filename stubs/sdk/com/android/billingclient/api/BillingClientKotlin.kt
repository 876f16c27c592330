// Stand-in for Google Play Billing KTX (queryProductDetails as a suspend function).
@file:JvmName("BillingClientKotlinKt")
package com.android.billingclient.api

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
    queryProductDetailsNow(params)
