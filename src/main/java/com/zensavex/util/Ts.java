/*
 * Shorter alias of TsUtils that adds nothing, so Ts.show and Ts.noComplete are the same static
 * methods.
 */
package com.zensavex.util;

public class Ts extends TsUtils {}
