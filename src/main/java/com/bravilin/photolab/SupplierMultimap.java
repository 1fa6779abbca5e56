package com.bravilin.photolab;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Objects;
import java.util.Set;
import java.util.SortedMap;

/**
 * Multimap whose per-key value lists come from the supplied factory; the kind of backing map
 * decides which views are built.
 */
public class SupplierMultimap<K, V> extends MapBasedMultimap<K, V> {
    public transient ValueSupplier<? extends List<V>> factory;

    public SupplierMultimap(Map<K, Collection<V>> map, ValueSupplier<? extends List<V>> factoryIn) {
        super(map);
        this.factory = Objects.requireNonNull(factoryIn);
    }

    @Override
    public Map<K, Collection<V>> createAsMap() {
        // Navigable is tested before sorted because every navigable map is also sorted, so the
        // reverse order would never pick the navigable view.
        return ((Map)this.map) instanceof NavigableMap ? new MultimapViews.NavigableAsMap((NavigableMap)this.map) : (((Map)this.map) instanceof SortedMap ? new MultimapViews.SortedAsMap((SortedMap)this.map) : new MultimapViews.AsMap(this.map));
    }

    @Override
    public Set<K> createKeySet() {
        return (Set)(((Map)this.map) instanceof NavigableMap?new MultimapViews.NavigableKeySet((NavigableMap)this.map):(((Map)this.map) instanceof SortedMap?new MultimapViews.SortedKeySet((SortedMap)this.map):new MultimapViews.KeySet(this.map)));
    }

    @Override
    public Collection<V> createCollection() {
        // Each new key gets whatever list the factory returns at that moment.
        return (List)this.factory.get();
    }
}
