/*
 * Wraps parsing of one top-level block, with its whole subtree, as a Callable so that
 * parseBlocksInThreads can run the entries concurrently through parseBlock.
 */
package com.fenlevex.data.infoblock;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class ParseTask implements Callable {
    List<InfoBlock> blocks;
    JSONObject root_dgm;
    JSONObject jsonObject;
    long startTime;
    ParseListener listener;
    int index = 0;
    boolean isShort;

    @Override
    public Object call() throws Exception {
        return parse();
    }


    public ParseTask(List<InfoBlock> blocks, JSONObject root_dgm, JSONObject jsonObject, ParseListener listener, long startTime, int index, boolean isShort) {
        this.blocks = blocks;
        this.root_dgm = root_dgm;
        this.jsonObject = jsonObject;
        this.startTime = startTime;
        this.listener = listener;
        this.index = index;
        this.isShort = isShort;
    }

    /**
     * Reports start and end to the optional listener. parseTime is this block's own duration, and
     * allTime runs from startTime, the batch start shared by all tasks.
     */
    public InfoBlock parse() throws Exception {
        long msTimes1 = System.currentTimeMillis();
        if(listener != null) listener.onParseStart(index, msTimes1);
        InfoBlock infoBlock = InfoBlockParser.parseBlock(root_dgm, jsonObject, isShort);
        long parseTime = System.currentTimeMillis() - msTimes1;
        long allTime = System.currentTimeMillis() - startTime;
        if (listener != null) listener.onParseEnd(infoBlock, parseTime, System.currentTimeMillis(), allTime, index);
        return infoBlock;
    }
}
