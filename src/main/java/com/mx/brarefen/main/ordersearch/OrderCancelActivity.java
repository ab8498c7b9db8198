/*
 * Declares an Activity subclass with no members, so it behaves as a plain Activity.
 */
package com.mx.brarefen.main.ordersearch;

import android.app.Activity;

public class OrderCancelActivity extends Activity  {
}
