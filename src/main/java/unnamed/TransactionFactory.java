/*
 * Creates a Transaction for an Interactor and redeclares hashCode as part of the contract.
 */
package unnamed;

public interface TransactionFactory {
    Transaction createTransaction(Interactor interactor);

    @Override
    int hashCode();
}
