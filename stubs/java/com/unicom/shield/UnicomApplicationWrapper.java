// Stand-in for China Unicom's application wrapper: a plain Application.
package com.unicom.shield;

public class UnicomApplicationWrapper extends android.app.Application {
}
