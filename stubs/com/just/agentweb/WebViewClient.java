// Stand-in for AgentWeb (com.just.agentweb): the WebViewClient the screens subclass; it adds nothing to Android's.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
