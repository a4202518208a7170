// Stand-in for the app's customised NIM UIKit event: the message tab's red dot.
package com.netease.nim.uikit.bean;

public class MainRedDotEven {
}
