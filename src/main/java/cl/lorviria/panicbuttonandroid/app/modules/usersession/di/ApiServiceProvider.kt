/*
 * Creates the login API service by having RetrofitSingleton's Retrofit build a LoginApiService
 * implementation.
 */
package cl.lorviria.panicbuttonandroid.app.modules.usersession.di

import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingleton
import cl.lorviria.usersession.data.datasources.LoginApiService

object ApiServiceProvider {

    fun loginApiService(): LoginApiService =
        RetrofitSingleton.getRetrofit().create(LoginApiService::class.java)
}
