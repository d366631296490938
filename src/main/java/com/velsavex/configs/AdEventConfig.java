/*
 * Pairs each ad event's reporting id with a Chinese description. Every top-level constant has a
 * constant of the same name in the nested key class, and each key value equals its own field name.
 * The events cover rewarded video, banner, interstitial, interstitial video and game exit. The
 * tests read the ids back as "sendEvent <id>" lines that the game received, for example sendEvent
 * banner_request_all.
 */
package com.velsavex.configs;

/**
 * 上报给游戏的广告事件: key.x 为事件 id, x 为事件描述
 */
public class AdEventConfig {
    /**
     * Rewarded video events: request, request failure, show success or failure, and click. The
     * tests expect one video_show_success and one video_request for each video shown.
     */
    public static final String video_request = "激励视频请求";
    public static final String video_request_error = "激励视频请求失败";
    public static final String video_show_success = "激励视频展示成功";
    public static final String video_show_error = "激励视频展示失败";
    public static final String video_click_success = "激励视频点击";
    /**
     * Banner totals and default-banner events. banner_request_all counts every banner pass, while
     * banner_request is for the default banner only. The banner tests expect banner_request to
     * stay at zero when a native or template banner comes first, and one banner_request_error when
     * the default banner's id is empty.
     */
    public static final String banner_request_all = "banner总请求";
    public static final String banner_request = "默认banner请求";
    public static final String banner_request_error = "默认banner请求失败";
    public static final String banner_show_all = "banner总展示";
    public static final String banner_show_success = "默认banner展示成功";
    public static final String banner_show_error = "banner展示失败";
    public static final String banner_click_success = "banner点击";
    /**
     * Native banner events, with the native_mb_ prefix for the template kind. Only the plain
     * native banner has a no-data event.
     */
    public static final String native_banner_request = "原生banner请求";
    public static final String native_banner_no_data = "原生banner无数据";
    public static final String native_mb_banner_request = "原生模板banner请求";
    /**
     * Interstitial totals and default-interstitial events. In the tests, exit_ad 2 on game exit
     * leads to one intersititial_show_success.
     */
    public static final String intersititial_request_all = "插屏总请求";
    public static final String intersititial_request = "默认插屏请求";
    public static final String intersititial_request_success = "默认插屏请求成功";
    public static final String intersititial_request_error = "默认插屏请求失败";
    public static final String intersititial_no_ad = "默认插屏无广告";
    public static final String intersititial_error_all = "插屏全部失败";
    public static final String intersititial_show_all = "插屏总展示";
    public static final String intersititial_show_success = "默认插屏展示成功";
    public static final String intersititial_show_error = "插屏展示失败";
    public static final String intersititial_click_success = "插屏点击";
    /**
     * Request and no-data events for the native interstitial and the native template interstitial.
     * Unlike the banners, both interstitial kinds have a no-data event.
     */
    public static final String native_intersititial_request = "原生插屏请求";
    public static final String native_intersititial_no_data = "原生插屏无数据";
    public static final String native_mb_intersititial_request = "原生模板插屏请求";
    public static final String native_mb_intersititial_no_data = "原生模板插屏无数据";
    /**
     * Full-screen interstitial video events. The tests see intersititial_video_request and
     * intersititial_video_show_success for showFullScreenVideo, and again on exit with exit_ad 1.
     * This group has no show-error event.
     */
    public static final String intersititial_video_request = "插屏视频请求";
    public static final String intersititial_video_request_error = "插屏视频请求失败";
    public static final String intersititial_video_show_success = "插屏视频展示成功";
    public static final String intersititial_video_click_success = "插屏视频点击";
    /**
     * The single event for game exit, with no request or result counterpart.
     */
    public static final String game_exit_show = "游戏退出";

    /**
     * The event ids as they are sent. Each id equals its field name, so a new event keeps that
     * pattern, with a constant of the same name in both classes.
     */
    public static class key {
        public static final String video_request = "video_request";
        public static final String video_request_error = "video_request_error";
        public static final String video_show_success = "video_show_success";
        public static final String video_show_error = "video_show_error";
        public static final String video_click_success = "video_click_success";
        public static final String banner_request_all = "banner_request_all";
        public static final String banner_request = "banner_request";
        public static final String banner_request_error = "banner_request_error";
        public static final String banner_show_all = "banner_show_all";
        public static final String banner_show_success = "banner_show_success";
        public static final String banner_show_error = "banner_show_error";
        public static final String banner_click_success = "banner_click_success";
        public static final String native_banner_request = "native_banner_request";
        public static final String native_banner_no_data = "native_banner_no_data";
        public static final String native_mb_banner_request = "native_mb_banner_request";
        public static final String intersititial_request_all = "intersititial_request_all";
        public static final String intersititial_request = "intersititial_request";
        public static final String intersititial_request_success = "intersititial_request_success";
        public static final String intersititial_request_error = "intersititial_request_error";
        public static final String intersititial_no_ad = "intersititial_no_ad";
        public static final String intersititial_error_all = "intersititial_error_all";
        public static final String intersititial_show_all = "intersititial_show_all";
        public static final String intersititial_show_success = "intersititial_show_success";
        public static final String intersititial_show_error = "intersititial_show_error";
        public static final String intersititial_click_success = "intersititial_click_success";
        public static final String native_intersititial_request = "native_intersititial_request";
        public static final String native_intersititial_no_data = "native_intersititial_no_data";
        public static final String native_mb_intersititial_request = "native_mb_intersititial_request";
        public static final String native_mb_intersititial_no_data = "native_mb_intersititial_no_data";
        public static final String intersititial_video_request = "intersititial_video_request";
        public static final String intersititial_video_request_error = "intersititial_video_request_error";
        public static final String intersititial_video_show_success = "intersititial_video_show_success";
        public static final String intersititial_video_click_success = "intersititial_video_click_success";
        public static final String game_exit_show = "game_exit_show";
    }
}
