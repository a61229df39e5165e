/*
 * WebViewClient that keeps navigation inside the WebView and reports loading progress. A progress
 * dialog is shown when a page starts and dismissed when it finishes. On a load error the view
 * steps back, or shows an inline notice if it has no history. errorDialogBuilder then shows a
 * dialog with a message chosen from the error code and a positive button wired to
 * ActionClickListener mode 5. The caller assigns progressDialog and errorDialogBuilder. Exceptions
 * from the dialog calls are printed and swallowed, so loading carries on.
 */
package com.dorlero.mc_android.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.creditor.listener.ActionClickListener;

import com.dorlero.mc_android.base.activity.BaseActivity;

public final class CustomWebViewClient extends WebViewClient
{
    public BaseActivity activity;
    public ProgressDialog progressDialog;
    public AlertDialog.Builder errorDialogBuilder;

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event)
    {
      // Back steps through page history when it can. Other keys return false, so the WebView itself
      // handles them.
      if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && view.canGoBack())
      {
        view.goBack();
        return true;
      }
      return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
      try
      {
        progressDialog.setMessage("正在加载,请稍等....");
        progressDialog.show();
      }
      catch (Exception ew)
      {
        ew.printStackTrace();
      }
    }

    @Override
    public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl)
    {
      AlertDialog.Builder builder = errorDialogBuilder;
      // Going back leaves the user on the last page that loaded. With no history, a plain HTML
      // notice replaces the failed page.
      if (view.canGoBack())
      {
        view.goBack();
      }
      else
      {
        view.loadDataWithBaseURL("about:blank", "<html><body>网络联接有问题</body></html>", "text/html", "utf-8", null);
      }
      Log.i("errorCode", errorCode + " " + description);
      // Codes that no case below matches, such as ERROR_FILE_NOT_FOUND, keep this default text.
      String message = "未知错误";
      switch (errorCode)
      {
        case ERROR_AUTHENTICATION:
        message = "用户认证失败";
        break;
        case ERROR_BAD_URL:
        message = "URL 格式错误";
        break;
        case ERROR_CONNECT :
        message = "连接服务器失败";
        break;
        case ERROR_HOST_LOOKUP:
        message = "服务器绑定或代理失败";
        break;
        case ERROR_PROXY_AUTHENTICATION:
        message = "用户代理验证失败";
        break;
        case ERROR_TIMEOUT:
        message = "网络连接超时";
        break;
      }
      try
      {
        builder.setMessage(message);
        builder.setPositiveButton("返回首页",new ActionClickListener(5,this));
        builder.show();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
    	// Returning false lets the WebView load every URL itself instead of passing links to
    	// another app.
    	return false;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
      try
      {
        super.onPageFinished(view, url);
        view.requestFocus();
        progressDialog.dismiss();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
}
