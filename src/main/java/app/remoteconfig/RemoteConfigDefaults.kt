/*
 * Holds the in-app default values for remote config keys. RemoteConfigHelper.fetch registers them
 * before every fetch, so the getters return these values for any key the active fetched config
 * does not set.
 */
package app.remoteconfig

/**
 * Changing a value here only matters for keys that a successful fetch does not override once
 * activated.
 */
object RemoteConfigDefaults {

    /**
     * Defined as a getter, so every read builds a new map and nothing is cached between callers.
     * Values mix Boolean, Int and String, and each key must be read with the matching
     * RemoteConfigHelper getter: whole numbers through getInt or getLong, flags through
     * getBoolean, and links and modes through getString. A key with neither a default here nor a
     * remote value reads as the library's static zero, false or empty value.
     */
    val defaults: Map<String, Any>
        get() = mapOf(
            "show_rate_dialog_is_enabled" to true,
            "hms_site_kit_is_enabled" to true,
            "hms_location_kit_is_enabled" to true,
            "total_user_locations_to_accumulate" to 18,
            "user_tracking_batch_size" to 6,
            "diff_in_minutes_to_notify" to 10,
            "tracking_hms_site_kit_is_enabled" to false,
            "all_profiles_must_be_private" to false,
            "min_distance_to_request_static_markers" to 1000,
            "is_plate_search_enabled" to false,
            "is_search_enabled" to true,
            "force_update" to 677,
            "is_hms_camera_kit_enabled" to false,
            "is_hiai_isr_enabled" to false,
            "is_internet_validation_enabled" to false,
            "dns_to_validate_internet_connection" to "1.1.1.1",
            "is_phone_verify_validation_enabled" to false,
            "is_whatsapp_validation_enabled" to true,
            "map_reports_query_limit" to 1600,
            "hms_map_reports_query_limit" to 1600,
            "min_distance_to_sync_report_types" to 1000,
            "is_rut_enabled" to false,
            "is_unregister_push_notifications_token_enabled" to false,
            "is_update_push_notifications_token_task_enabled" to true,
            "is_weekly_reminder_enabled" to true,
            "is_safe_tags_enable" to true,
            "is_map_visualization_settings_enabled" to true,
            "zoom_level_needed_to_request_reports" to -99,
            "about_brinono_link" to "https://www.company.example/safe-tags",
            "safetag_store_link" to "https://shop.example/safe-tag",
            "lorviria_store_link" to "https://shop.example/",
            "install_app_main_link" to "https://links.company.example/open",
            "install_app_huawei_link" to "https://appgallery.cloud.huawei.com/ag/n/app/APP_ID_PLACEHOLDER?channelId=App&id=LINK_ID_PLACEHOLDER&detailType=0&v=&callType=AGDLINK&installType=0000",
            "is_direct_message_from_report_details_enabled" to true,
            "is_deep_link_logger_enabled" to true,
            "is_facebook_login_enabled" to true,
            "ssl_connection_mode" to "default",
            "ssl_certificate_hash_1" to "",
            "ssl_certificate_hash_2" to "",
            "is_subscription_premium_enabled" to false,
            "is_ads_prompt_enabled" to false,
            "ads_cache_size_limit" to 1,
            "why_this_ad_link" to "https://webviews.company.example/es/premium/why-am-i-seeing-this-ad",
            "lorviria_for_business_link" to "https://www.company.example/business",
            "is_delete_report_enabled" to true,
            "delete_account_link" to "https://www.company.example/delete-account",
            "bradetra_track_interval_s" to 30,
            "bradetra_track_displ_m" to 500,
            "bradetra_track_max_acc_m" to 100,
            "bradetra_track_priority" to "balanced",
            "is_bradetra_enabled" to true,
            "is_evvovel_enabled" to true,
            "is_emergencyalert_enabled" to false
        )
}
