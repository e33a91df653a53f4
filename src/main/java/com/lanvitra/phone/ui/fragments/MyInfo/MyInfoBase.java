/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

public abstract class MyInfoBase {
}
