/*
 * Pairs a typed channel name and event name with a data value of any model type.
 */
package app.pusher3

data class AppPusherEventModel<TModel>(
    val channelName: AppPusherChannelName,
    val eventName: AppPusherEventName,
    val dataModel: TModel
)
