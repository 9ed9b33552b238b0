/*
 * Checked exception naming the missing permission; super gets no message, so getMessage is null
 * and getPermission must be used instead.
 */
package com.belnonor.verification.exceptions;

public class PermissionNotGrantedException extends Exception {
    public String permission;
    public PermissionNotGrantedException(String e){
        this.permission = e;
    }
    public String getPermission(){
        return  this.permission;
    }
}
