package com.fenlevex.fragments.menu;

import com.fenlevex.App;
import com.fenlevex.data.InfoBlockItem;
import com.fenlevex.data.changes.ChangeProcessor;
import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.infoblock.InfoBlock;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class InfoBlockLoader implements Callable {
  InfoBlockItem item;

  public InfoBlockLoader(InfoBlockItem item) {
    this.item = item;
  }

  @Override
  public Object call() throws Exception {
    return loadInfoBlock();
  }

  public InfoBlock loadInfoBlock() throws Exception {
    int changesCount = 0;
    if (item.getInfoBlock() != null) {
      ArrayList<ChangeRecord> changes = new ArrayList<>();
      long t1, t2;
      t1 = System.currentTimeMillis();
      changesCount = 0;
      ChangeProcessor.collectChanges(item.getInfoBlock(), changes);  // collect all changes
      t2 = System.currentTimeMillis();
      long dt = t2 - t1;
      ChangeProcessor.removeDuplicates(changes);
      changesCount = ChangeProcessor.countChanges(changes, false);
      item.getInfoBlock().changesCount = changesCount;
    }
    item.setSortOrder(changesCount);
    if ("OPEN_CHAT".equals(item.getInfoBlock().getCmd())) {
      item.setSortOrder(App.chatStore.getUnreadCount());
    }
    if ("MY_WORLD".equals(item.getInfoBlock().getCmd())) {
      item.setSortOrder(App.changeStore.getItems().size());
    }
    return null;
  }
}
