package com.appnext.banners;

/** Stand-in for Appnext's BannerAdRequest. */
public class BannerAdRequest {
}
