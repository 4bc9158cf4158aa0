/*
 * Supplies a lazy list's items to the composer: renders one item inside a restartable group, maps
 * a global index to content in the interval that holds it, and returns a cached pinned item or an
 * index-based key.
 */
package unnamed;

import com.google.android.gms.oss.licenses.v2.zzo;

public final class LazyItemProvider {
   public final ItemState state;
   public final IntervalContent intervals;
   public final ItemContentFactory itemScope;
   public final ItemHolder pinnedItems;

   public LazyItemProvider(ItemState state, IntervalContent intervals, ItemContentFactory itemScope, ItemHolder pinnedItems) {
      this.state = state;
      this.intervals = intervals;
      this.itemScope = itemScope;
      this.pinnedItems = pinnedItems;
   }

   public final void renderItem(int index, Object key, UiComposer composer, int changed) {
      UiComposerImpl composerImpl = (UiComposerImpl)composer;
      composerImpl.startRestartGroup(-462424778);
      // Change flags: one bit group each for index, key and this provider
      int dirty = (composerImpl.changedInt(index) ? 4 : 2) | changed | (composerImpl.changedInstance(key) ? 32 : 16) | (composerImpl.changed(this) ? 256 : 128);
      if (composerImpl.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
         // The last argument swaps the flag groups to match pinnableItem's order: key bits 16 and
         // 32 shift down to 2 and 4, index bits 2 and 4 shift up to 16 and 32.
         CoroutineLauncher.pinnableItem(key, index, this.state.pinnedItemList, LambdaFactory.rememberLambda(-824725566, new ItemContentInvoker(this, index), composerImpl), composerImpl, dirty >> 3 & 14 | 3072 | dirty << 3 & 112);
      } else {
         composerImpl.skipToGroupEnd();
      }

      Request scope = composerImpl.endRestartGroup();
      if (scope != null) {
         // The restart callback reruns renderItem with the same index, key and changed flags.
         scope.callbackTarget = new RenderItemRestart(this, index, key, changed);
      }

   }

   public final Object getItemContent(int index) {
      IndexedInterval interval = this.intervals.intervalList.intervalAt(index);
      // An interval starting at 10 serves global index 13 as its local item 3.
      int localIndex = index - interval.startIndex;
      return ((zzo)interval.value.itemContent).invoke(localIndex);
   }

   public final int getItemCount() {
      return this.intervals.intervalList.size;
   }

   public final Object getItemOrPlaceholder(int index) {
      ItemHolder holder = this.pinnedItems;
      Object[] items = (Object[])holder.items;
      int offset = index - holder.startIndex;
      Object item;
      // With startIndex 5 and three items, index 7 reads slot 2; index 9 falls outside and gets a
      // new IndexKey(9).
      if (offset >= 0 && offset < items.length) {
         item = items[offset];
      } else {
         item = null;
      }

      if (item == null) {
         int startIndex = this.intervals.intervalList.intervalAt(index).startIndex;
         return new IndexKey(index);
      }

      return item;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LazyItemProvider)) {
         return false;
      } else {
         // Only the intervals decide equality and hash; state, item scope and pinned items are
         // ignored.
         return Objects2.equal(this.intervals, ((LazyItemProvider)other).intervals);
      }
   }

   @Override
   public final int hashCode() {
      return this.intervals.hashCode();
   }
}
