/*
 * Callback for createRole; onSuccess carries no data.
 */
package com.dralato.release.service;

public class CreateRoleService {
    public interface CreateRoleListener {
        void onSuccess();
    }
}
