package app.ui.rows;

/** Owner of request rows: approves (decline false) or declines the request of one dialog. */
public abstract class RowCallback {
}
