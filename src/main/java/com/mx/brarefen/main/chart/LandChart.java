/*
 * Declares a class with an empty body: no fields and no methods.
 */
package com.mx.brarefen.main.chart;

public class LandChart {
}
