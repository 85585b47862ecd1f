/*
 * Exposes one custom permission name as a string constant.
 */
package com.dralatec.DralatecApp;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE="com.fcsgz.sysdk.permission.C2D_MESSAGE";
    }
}
