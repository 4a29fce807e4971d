/*
 * Empty marker type whose meaning lies only in its class.
 */
package com.valnevan.xiaogong.model;

public class CloseGetMoneyDialogBean {
}
