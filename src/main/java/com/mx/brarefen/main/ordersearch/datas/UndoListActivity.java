/*
 * An empty Activity subclass that declares no fields or behavior.
 */
package com.mx.brarefen.main.ordersearch.datas;

import android.app.Activity;

public class UndoListActivity extends Activity{
}
