package com.cytatix.hybrid;

import android.webkit.WebViewClient;

public class SchemeWebViewClient extends WebViewClient {
}
