// Stand-in for Firebase Messaging's registration RPC, whose answer bundle a continuation reads.
package app.rpc;

public final class RegistrationRpc {
}
