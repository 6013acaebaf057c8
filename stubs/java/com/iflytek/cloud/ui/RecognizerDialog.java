// Stand-in for the iFlytek speech SDK's RecognizerDialog (the app only declares a field of this type).
package com.iflytek.cloud.ui;

public class RecognizerDialog {
}
