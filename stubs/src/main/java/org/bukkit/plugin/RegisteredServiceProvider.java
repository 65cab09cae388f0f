// Stand-in for Bukkit 1.12's RegisteredServiceProvider.
package org.bukkit.plugin;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public class RegisteredServiceProvider<T> {

    private final T provider;
}
