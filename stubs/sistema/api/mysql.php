<?php
// Stand-in for the company server's SQL gateway (sistema/api/mysql.php), written for the app's
// Api.APILer and Api.APIExec: it runs the SQL it is given on the local MariaDB (stubs/banco.sql).
// Request: POST {"funcao": "ler" | "executar", "comando": base64 of the SQL}.
// Reply: {"status": 0, "linhas": n, "dados": base64 of a JSON array of the rows} for "ler",
// {"status": 0} for "executar", {"status": non-zero, "erro": message} on an error.

header('Content-Type: application/json; charset=utf-8');

function responder($resposta)
{
    echo json_encode($resposta, JSON_UNESCAPED_UNICODE);
    exit;
}

$pedido = json_decode(file_get_contents('php://input'), true);
$funcao = $pedido['funcao'] ?? '';
$comando = base64_decode($pedido['comando'] ?? '', true);
if ($comando === false || !in_array($funcao, ['ler', 'executar'], true)) {
    responder(['status' => 1, 'erro' => 'Pedido inválido']);
}

mysqli_report(MYSQLI_REPORT_OFF);
$banco = new mysqli('localhost', 'jviagens', 'jviagens', 'dmjanus');
if ($banco->connect_errno) {
    responder(['status' => 2, 'erro' => $banco->connect_error]);
}
$banco->set_charset('utf8mb4');

$resultado = $banco->query($comando);
if ($resultado === false) {
    responder(['status' => 3, 'erro' => $banco->error]);
}
if ($funcao === 'executar') {
    responder(['status' => 0]);
}

$linhas = ($resultado === true) ? [] : $resultado->fetch_all(MYSQLI_ASSOC);
responder([
    'status' => 0,
    'linhas' => count($linhas),
    'dados' => base64_encode(json_encode($linhas, JSON_UNESCAPED_UNICODE)),
]);
