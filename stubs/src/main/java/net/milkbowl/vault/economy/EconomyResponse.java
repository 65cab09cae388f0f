// Stand-in for Vault's EconomyResponse: whether a transaction went through.
package net.milkbowl.vault.economy;

import lombok.RequiredArgsConstructor;

/**
 * Vault's response also carries the amount, the balance and an error message; this one holds only
 * success.
 */
@RequiredArgsConstructor
public class EconomyResponse {

    private final boolean success;

    public boolean transactionSuccess() {
        return success;
    }
}
