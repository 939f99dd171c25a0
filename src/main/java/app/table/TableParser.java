/*
 * Parses a pipe-delimited table block into a tree of header, body, row and cell nodes. Lines are
 * collected through addRow as raw text and split into cells only when build runs. build creates
 * one header row from names, then one body row per collected line, all under a single body node
 * that exists only if there are rows. Column alignments are taken from columns by index, and match
 * keeps the block going on any line that contains a pipe.
 */
package app.table;

import blockparse.ContinueResult;
import blockparse.SandboxBackendApi;

import inline.InlineProcessor;

import java.util.ArrayList;

import nodes.BlockNode;
import nodes.TreeNode;

import parsing.BlockParserBase;

import tablemodel.ApiClient;
import tablemodel.TableBodyNode;
import tablemodel.TableCellNode;
import tablemodel.TableHeader;
import tablemodel.TableRoot;
import tablemodel.TableRowNode;

public final class TableParser extends BlockParserBase {
    public final TableRoot root;
    /**
     * Raw body lines in input order.
     */
    public final ArrayList rows;
    public final ArrayList columns;
    /**
     * Stays true until the first addRow call.
     */
    public boolean skipHeader;
    /**
     * Header cell texts; their count sets the number of columns in every row.
     */
    public final ArrayList names;

    public TableParser(ArrayList columns, ArrayList names) {
        this.root = new TableRoot();
        this.rows = new ArrayList();
        this.skipHeader = true;
        this.columns = columns;
        this.names = names;
    }

    // Splits a row on unescaped pipes; "\|" stands for a literal pipe.
    public static ArrayList splitCells(CharSequence charSequence) {
        // Trimming first lets a leading pipe after spaces be removed. A trailing pipe closes the
        // last cell without adding an empty one, e.g. "| a | b |" gives " a " and " b ".
        String str = charSequence.toString().trim();
        if (str.startsWith("|")) {
            str = str.substring(1);
        }
        ArrayList cells = new ArrayList();
        StringBuilder sb = new StringBuilder();
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char ch = str.charAt(i);
            // A backslash not followed by a pipe is kept, and the next character is handled on the
            // following pass.
            if (ch == '\\') {
                int next = i + 1;
                if (next >= str.length() || str.charAt(next) != '|') {
                    sb.append('\\');
                } else {
                    sb.append('|');
                    i = next;
                }
            } else if (ch == '|') {
                cells.add(sb.toString());
                sb.setLength(0);
            } else {
                sb.append(ch);
            }
        }
        // A final segment without a closing pipe is kept only if it is non-empty. Empty cells
        // between two pipes are still kept.
        if (sb.length() > 0) {
            cells.add(sb.toString());
        }
        return cells;
    }

    @Override
    public final void addRow(CharSequence charSequence) {
        // The first line passed in is skipped.
        if (this.skipHeader) {
            this.skipHeader = false;
        } else {
            this.rows.add(charSequence);
        }
    }

    @Override
    public final BlockNode getState() {
        return this.root;
    }

    @Override
    public final void build(InlineProcessor inlineProcessor) {
        // Body rows with fewer cells than there are header names are padded with empty cells, and
        // extra cells are dropped.
        int size = this.names.size();
        TreeNode rootNode = this.root;
        TableHeader header = new TableHeader();
        rootNode.addChild(header);
        TableRowNode headerRow = new TableRowNode();
        header.addChild(headerRow);
        for (int i = 0; i < size; i++) {
            String str = (String) this.names.get(i);
            TableCellNode cell = new TableCellNode();
            // Alignment is set only where columns has an entry at that index; otherwise the cell
            // keeps its default.
            if (i < this.columns.size()) {
                cell.alignment = (ApiClient) this.columns.get(i);
            }
            inlineProcessor.parse(str.trim(), cell);
            cell.header = true;
            headerRow.addChild(cell);
        }
        TreeNode body = null;
        for (Object obj : this.rows) {
            ArrayList cells = splitCells((CharSequence) obj);
            TableRowNode row = new TableRowNode();
            for (int column = 0; column < size; column++) {
                String str2 = column < cells.size() ? (String) cells.get(column) : "";
                TableCellNode cell = new TableCellNode();
                if (column < this.columns.size()) {
                    cell.alignment = (ApiClient) this.columns.get(column);
                }
                inlineProcessor.parse(str2.trim(), cell);
                row.addChild(cell);
            }
            // The body node is created lazily, so a table with no body lines ends up with only a
            // header.
            if (body == null) {
                body = new TableBodyNode();
                rootNode.addChild(body);
            }
            body.addChild(row);
        }
    }

    @Override
    public final ContinueResult match(SandboxBackendApi state) {
        // Any line containing a pipe, even an escaped one, continues the table at the current
        // index; null ends the block.
        if (state.line.toString().contains("|")) {
            return ContinueResult.at(state.index);
        }
        return null;
    }
}
