/*
 * Resolves a packed numeric id to matching entries across a provider's resource types.
 * CommandTable providers are stored by code in a map. findEntries splits the id into provider
 * code, chunk and index, then gets the chunk's TypeSpec and ResourceType list from that provider.
 * It returns one Match for each type that holds a usable entry at the index.
 */
package com.fenterex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class ComponentRegistry {
    /**
     * Raw map from provider code to CommandTable; registering a second provider with the same code
     * replaces the first.
     */
    private final HashMap providers = new HashMap();

    public static final class Match {
        private final ResourceType item;
        private final ResourceEntry detail;
        private final TypeSpec owner;

        public Match(TypeSpec owner, ResourceType item, ResourceEntry detail) {
            this.owner = owner;
            this.item = item;
            this.detail = detail;
        }

        public final ResourceType getItem() {
            return this.item;
        }

        public final ResourceEntry getDetail() {
            return this.detail;
        }

        public final TypeSpec getOwner() {
            return this.owner;
        }
    }

    public final void register(CommandTable provider) {
        providers.put(provider.getCode(), provider);
    }

    /**
     * Bits 24-31 pick the provider, bits 16-23 the chunk and bits 0-15 the index: 0x7F020005 gives
     * provider 0x7F, chunk 2 and index 5. An unknown provider or chunk, or an index that the
     * TypeSpec lacks, yields an empty immutable list.
     */
    public final List<Match> findEntries(long entry) {
        short chunk = (short) (entry >> 16 & 255L);
        int downloadId = (int) (entry & 65535L);

        CommandTable provider = (CommandTable) providers.get((short) (entry >> 24 & 255L));
        if (provider == null) {
            return Collections.emptyList();
        }
        TypeSpec type = provider.getHandler(chunk);
        List<ResourceType> entriesChunks = provider.getMessages(chunk);
        if (type != null && entriesChunks != null) {
            ArrayList<Match> entries = new ArrayList<>();
            if (!type.hasIndex(downloadId)) {
                return Collections.emptyList();
            }
            ResourceEntry attemptInfo;
            for (ResourceType chunkEntries: entriesChunks) {
                attemptInfo = chunkEntries.getEntry(downloadId);
                if (attemptInfo == null) {
                    continue;
                }
                BinaryValue v = attemptInfo.getValue();
                if (v == null) {
                    continue;
                }
                // Skips a pointer value whose low 32 bits equal the queried id, so an entry that
                // points back at itself is not returned.
                if (v instanceof BinaryValue.Pointer && entry == (((BinaryValue.Pointer) v).address & 0xFFFFFFFFL)) {
                    continue;
                }
                entries.add(new ComponentRegistry.Match(type, chunkEntries, attemptInfo));
            }

            return entries;
        } else {
            return Collections.emptyList();
        }
    }

    public static HashMap defaultProviders = AndroidStyleNames.createStyleNameMap();
}
